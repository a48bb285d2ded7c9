/*
 * Shows a book's detail page with Jetpack Compose and a BookDetailViewModel. The book comes from
 * the launching intent, or after recreation from an intent saved in the state bundle, and a list
 * extra is indexed by sourceIndex. onSaveInstanceState wraps the book into an Intent under
 * intentExtraKey so that loadBook can restore it. Activity results for collecting and reading are
 * forwarded to the view model.
 */
package com.cynetec.books.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.cynetec.books.greendao.entity.Book
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import unnamed.AppSettings
import unnamed.BookDetailViewModel
import unnamed.IntentBookHelper
import unnamed.showNovelProfile

/**
 * 作品表頁
 */
class BookDetailedActivity : AppCompatActivity() {
    private val intentExtraKey = "intent"
    private var presenter: BookDetailViewModel? = null
    private var book: Book? = null

    private fun loadBook(savedInstanceState: Bundle?): Book? {
        val intent = if (savedInstanceState == null) {
            intent
        } else {
            savedInstanceState.getParcelable<Parcelable>(intentExtraKey) as? Intent
        }
        val obj = IntentBookHelper.getInstance().getObject(intent)
        // sourceIndex is always read from the launching intent, even on restore, and defaults to
        // 0.
        val sourceIndex = getIntent().getIntExtra("sourceIndex", 0)
        when (obj) {
            null -> {
                return null
            }

            is Book -> {
                book = obj
            }

            is List<*> -> {
                // For a list, sourceIndex 2 selects the third entry.
                book = obj[sourceIndex] as Book
            }
        }
        return book
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            // Request 1 adds the book to the bookshelf only when the returned intent reports it as
            // collected.
            1 -> {
                data ?: return
                val isCollected = data.getBooleanExtra("result_is_collected", false)
                if (isCollected) {
                    presenter?.addToBookshelf(true)
                }
            }

            // Request 1002 passes the returned chapter_page int array to readBook.
            1002 -> {
                val cp = data!!.getIntArrayExtra("chapter_page")
                presenter?.readBook(cp)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In restricted mode the activity closes before any book is loaded.
        if (AppSettings.isRestricted()) {
            finish()
            return
        }
        // Without a book the activity stays open but sets no content.
        val book = loadBook(savedInstanceState) ?: return
        presenter = BookDetailViewModel(this, book)

        // Use Jetpack Compose
        setContent {
            MaterialTheme {
                showNovelProfile(
                    vm = presenter!!
                )
            }
        }
    }

    override fun onDestroy() {
        // Any running search in the view model is cancelled before the activity is destroyed.
        presenter?.cancelSearch()
        super.onDestroy()
    }

    /**
     * 保存當前書籍
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // State is saved only when a book was loaded.
        book?.let {
            val intent = Intent()
            IntentBookHelper.getInstance().putObject(intent, it)
            outState.putParcelable(intentExtraKey, intent)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        fun start(context: Context, book: Book) {
            val starter = Intent(context, BookDetailedActivity::class.java)
            IntentBookHelper.getInstance().putObject(starter, book)
            context.startActivity(starter)
        }
    }
}
