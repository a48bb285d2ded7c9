package unnamed

/**
 * The book model the online sources build: the same model as [Novel].
 */
typealias NovelInfo = Novel
