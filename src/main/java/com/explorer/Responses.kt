/*
 * Data classes for decoding the 優書網 API replies. Each reply holds a data payload and a success
 * flag, defaulting to null and false, so every class can be built with no arguments. The book list
 * replies nest their lists one level deeper, in BooklistBooks and Booklists.
 */
package com.explorer

import unnamed.BooklistEntry
import unnamed.YousuuBook
import unnamed.BookItems
import unnamed.CategoryKind

/*
 * Replies of the 優書網 API that the source reads.
 */
typealias HotJumpResponse = unnamed.HotBoard

data class NewBooksResponse(val data: List<BooklistEntry>? = null, val success: Boolean = false)

data class ClassesResponse(val data: List<CategoryKind>? = null, val success: Boolean = false)

data class ChannelResponse(val data: List<YousuuBook>? = null, val success: Boolean = false)

data class ChannelBooksResponse(val data: BookItems? = null, val success: Boolean = false)

data class BookSearchResponse(val data: BookItems? = null, val success: Boolean = false)

data class BooklistDetailResponse(val data: BooklistBooks? = null, val success: Boolean = false)

data class BooklistBooks(val books: List<BooklistEntry>? = null)

data class BooklistsResponse(val data: Booklists? = null, val success: Boolean = false)

data class Booklists(val booklists: List<BooklistItem>? = null, val total: Int = 0)

/** A book list: its books are read by the source's book list detail. */
data class BooklistItem(val _id: String = "", val title: String = "", val introduction: String = "", val cover: String = "") {
    /**
     * resid carries the list's _id, and the item itself rides along as data.
     */
    fun toNovel(): Novel = Novel(resid = _id, name = title, intro = introduction, cover = cover, source = 4L, data = this)
}
