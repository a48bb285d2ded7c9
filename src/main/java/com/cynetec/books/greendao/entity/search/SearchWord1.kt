/*
 * Groups a chapter's number and title, under bookId, with its mutable SearchWord2 list.
 */
package com.cynetec.books.greendao.entity.search

data class SearchWord1(
    var bookId: String,
    var chapterNum: Int,
    var chapterTitle: String,
    var searchWord2List: MutableList<SearchWord2>
)
