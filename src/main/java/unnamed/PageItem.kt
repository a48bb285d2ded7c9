package unnamed

/**
 * One item shown on a page.
 */
class PageItem
