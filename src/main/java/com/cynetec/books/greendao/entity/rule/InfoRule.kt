package com.cynetec.books.greendao.entity.rule

/**
 * How a book's info page is read: each property is the rule for one field.
 */
class InfoRule {
    /**
     * Not a BookListRule: it has no list or infoUrl, and adds status and tocUrl.
     */
    var name: String? = null
    var author: String? = null
    var type: String? = null
    var wordCount: String? = null
    var lastChapter: String? = null
    var updateTime: String? = null
    var desc: String? = null
    var imgUrl: String? = null
    var status: String? = null
    var tocUrl: String? = null
}
