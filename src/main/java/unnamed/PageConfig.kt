package unnamed

/**
 * The settings of a page.
 */
class PageConfig
