/*
 * Searches the default sources for the book's name and author, and lets the user pick another
 * source's copy from a list. showDialog opens the dialog first and then starts a BookSearcher.
 * Each onBooks batch goes through addBooks, which adds to books and the adapter in the same order,
 * so a tapped row's index is also its index in books. Closing the dialog cancels the search.
 */
package com.cynetec.books.ui.dialog

import android.content.Context
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.cynetec.books.greendao.entity.Book
import unnamed.BookKey
import unnamed.BookResultMap
import unnamed.BookSearcher
import unnamed.BookSourceRepo

/**
 * 換源：搜尋所有書源中同名同作者的書，列出其他書源；選一個即交給 OnSourceChangeListener（書與其位置）。
 */
class SourceFinderDialog @JvmOverloads constructor(
    private val context: Context,
    private val book: Book,
    private val excludeCurrent: Boolean = true
) {
    /**
     * The index is the tapped row, which is the book's position in books.
     */
    fun interface OnSourceChangeListener {
        fun onSourceChange(book: Book, index: Int)
    }

    private val books = mutableListOf<Book>()
    /**
     * Rows are added only alongside books, so row n always labels books[n].
     */
    private val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
    private var listener: OnSourceChangeListener? = null
    private var dialog: AlertDialog? = null
    private var searcher: BookSearcher? = null

    fun setOnSourceChangeListener(listener: OnSourceChangeListener) {
        this.listener = listener
    }

    /**
     * The dialog is up before the search starts, so rows appear as results arrive.
     */
    fun showDialog() {
        dialog = AlertDialog.Builder(context)
            .setTitle("換源：${book.name}")
            .setAdapter(adapter) { _, which -> listener?.onSourceChange(books[which], which) }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { searcher?.cancel() }
            .show()
        // Only onBooks is handled. Errors, result maps and the finish signal are dropped, so a
        // search that finds nothing just leaves the list empty.
        searcher = BookSearcher().startWithDefaultSources().also {
            it.setListener(object : BookSearcher.SearchListener {
                override fun onError(throwable: Throwable) {}
                override fun onResult(bookMaps: BookResultMap<BookKey, Book>) {}
                override fun onBooks(found: List<Book>) = addBooks(found)
                override fun onFinish(hasData: Boolean) {}
            })
            it.search(book.name, book.author)
        }
    }

    /** Each source once, the book's own source left out unless excludeCurrent is off. */
    fun addBooks(found: List<Book>) {
        for (item in found) {
            if (excludeCurrent && item.source == book.source) continue
            // The first book seen from a source is kept, and later ones from that source are
            // skipped.
            if (books.any { it.source == item.source }) continue
            books.add(item)
            // The label falls back in turn: stored source's name, then the book's sourceName, then
            // the raw source id.
            val sourceName = BookSourceRepo.getBookSource(item.source)?.sourceName ?: item.sourceName ?: item.source
            // With a newest chapter, the row reads as the source name, two spaces, then the
            // chapter title.
            adapter.add(if (item.newestChapterTitle.isNullOrEmpty()) sourceName else "$sourceName  ${item.newestChapterTitle}")
        }
    }

    /**
     * Dismissing runs the dismiss listener, which also cancels the running search.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    /** dismissDialog, under the name that AppMain's source switch calls. */
    fun closeDialog() = dismissDialog()
}
