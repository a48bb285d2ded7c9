package unnamed

/**
 * One ranking kind of a ranking-kinds response.
 */
class RankEntry
