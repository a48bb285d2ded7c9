package com.cynetec.books.greendao.entity.rule

/**
 * How a chapter's text is read: the content, its base address and the next page of it.
 */
class ContentRule {
    /**
     * All three start null, and a Gson read leaves absent ones null.
     */
    var content: String? = null
    var contentBaseUrl: String? = null
    var contentUrlNext: String? = null
}
