/*
 * Declares mutable nullable String properties for a book-list rule, from list and name through
 * updateTime and desc.
 */
package com.cynetec.books.greendao.entity.rule

interface BookListRule {
    var list: String?
    var name: String?
    var author: String?
    var type: String?
    var wordCount: String?
    var lastChapter: String?
    var infoUrl: String?
    var imgUrl: String?
    var updateTime: String?
    var desc: String?
}
