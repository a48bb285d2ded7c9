/*
 * Data class holding keyword, chapterNum and dataStr plus three Int fields: dataIndex, index and
 * count.
 */
package com.cynetec.books.greendao.entity.search

data class SearchWord2 (
        var keyword: String,
        var chapterNum: Int,
        var dataStr: String,
        var dataIndex: Int,
        var index: Int,
        var count: Int
    )
