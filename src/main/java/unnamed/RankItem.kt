package unnamed

/**
 * One entry of a ranking list response.
 */
class RankItem
