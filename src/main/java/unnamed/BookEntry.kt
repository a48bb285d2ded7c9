package unnamed

/**
 * One book of a ranking response.
 */
class BookEntry
