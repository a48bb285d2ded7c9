package com.cynetec.books.greendao.entity.rule

/**
 * How a source's explore pages (url) are read into book lists.
 */
class FindRule : BookListRule {
    /**
     * The one property of its own; the rest are shared through BookListRule.
     */
    var url: String? = null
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
