package com.cynetec.books.greendao.entity.rule

/**
 * How a source's search page is fetched (searchUrl, charset) and read into books. With
 * isRelatedWithInfo the search result page is itself the book's info page.
 */
class SearchRule : BookListRule {
    var searchUrl: String? = null
    /**
     * Kept apart from BookSource.sourceCharset; nothing here links the two.
     */
    var charset: String? = null
    var status: String? = null
    var tocUrl: String? = null
    /**
     * Kotlin names its getter isRelatedWithInfo(), and the default false applies when the JSON
     * lacks it.
     */
    var isRelatedWithInfo: Boolean = false
    override var list: String? = null
    override var name: String? = null
    override var author: String? = null
    override var type: String? = null
    override var wordCount: String? = null
    override var lastChapter: String? = null
    override var infoUrl: String? = null
    override var imgUrl: String? = null
    override var updateTime: String? = null
    override var desc: String? = null
}
