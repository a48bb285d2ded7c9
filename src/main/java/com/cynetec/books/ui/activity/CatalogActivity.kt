package com.cynetec.books.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import io.reactivex.disposables.Disposable
import unnamed.BookCrawler
import unnamed.BookSourceManager
import unnamed.ChapterRepository
import unnamed.IntentBookHelper

/**
 * 目錄：書的章節列表（書架上的書讀資料庫，其他的從書源取）；點一章即把 "chapter_page"（章節序號、頁）交回
 * 作品表頁，由它打開閱讀器。
 */
class CatalogActivity : AppCompatActivity() {
    private val adapter by lazy { ArrayAdapter<String>(this, android.R.layout.simple_list_item_1) }
    private var loading: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a Book in the intent there is nothing to list, so the activity closes at once.
        val book = IntentBookHelper.getInstance().getObject(intent) as? Book ?: return finish()
        title = book.name
        val listView = ListView(this)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("chapter_page", intArrayOf(position, 0)))
            finish()
        }
        setContentView(listView)
        val saved = ChapterRepository.getInstance().getChapters(book.id)
        // Stored chapters win. The book source is only fetched when none are stored.
        if (saved.isNotEmpty()) {
            show(saved)
        } else {
            loading = BookCrawler.loadChapters(book, BookSourceManager.getCrawler(book.source))
                .subscribe({ show(it) }, { it.printStackTrace() })
        }
    }

    private fun show(chapters: List<Chapter>) {
        adapter.clear()
        adapter.addAll(chapters.map { it.title })
    }

    override fun onDestroy() {
        // Disposing stops a late result from filling the adapter of a destroyed activity.
        loading?.dispose()
        super.onDestroy()
    }
}
