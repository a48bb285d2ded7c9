package com.cynetec.books.greendao.entity.rule

/**
 * How a book's table of contents is read: the chapter list, each chapter's name and address
 * (against chapterBaseUrl), and the next TOC page.
 */
class TocRule {
    /**
     * Each property starts null and stays null when absent from the JSON.
     */
    var chapterList: String? = null
    var chapterName: String? = null
    var chapterUrl: String? = null
    var chapterBaseUrl: String? = null
    var tocUrlNext: String? = null
}
