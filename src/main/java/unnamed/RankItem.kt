package unnamed

/**
 * One entry of a ranking list response.
 */
class RankItem(val booklistId: Int = 0, val name: String = "")
