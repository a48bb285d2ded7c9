/*
 * Runs a book search over BookSearcher's default sources, started by the search button, the
 * keyboard's search action or Enter, or a searchKey extra on opening. Each search cancels the
 * previous BookSearcher and attaches a fresh adapter, so the older search's listener only writes
 * into an adapter no longer shown. Results arrive as a BookResultMap and go to the adapter with
 * the keyword; the progress bar stays visible until onFinish.
 */
package com.cynetec.books.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynetec.books.greendao.entity.Book
import com.novel.library.R
import unnamed.BookKey
import unnamed.BookResultMap
import unnamed.BookSearcher
import unnamed.SearchResultAdapter
import unnamed.ToastUtils

/**
 * 搜尋頁：在搜尋框輸入書名或作者，在所有啟用的書源中搜尋，結果合併同名同作者的書（AppMain.openSearch 以
 * "searchKey" 帶入關鍵字並立即搜尋）。
 */
class SearchBookActivity : AppCompatActivity() {
    private lateinit var searchInput: EditText
    private lateinit var resultList: RecyclerView
    private lateinit var progressBar: ProgressBar
    private var adapter: SearchResultAdapter? = null
    private var searcher: BookSearcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_book)
        searchInput = findViewById(R.id.et_search_key)
        resultList = findViewById(R.id.rv_search_result)
        progressBar = findViewById(R.id.pb_searching)
        resultList.layoutManager = LinearLayoutManager(this)
        findViewById<Button>(R.id.btn_search).setOnClickListener { search(searchInput.text.toString()) }
        searchInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search(searchInput.text.toString())
                true
            } else false
        }
        val searchKey = intent.getStringExtra("searchKey")
        // A missing or empty extra leaves the box empty and starts nothing.
        if (!searchKey.isNullOrEmpty()) {
            searchInput.setText(searchKey)
            search(searchKey)
        }
    }

    /** 關鍵字為空時不搜尋；新的搜尋取消上一次的。 */
    fun search(text: String) {
        val keyword = text.trim()
        if (keyword.isEmpty()) {
            ToastUtils.showShort("請輸入書名或作者")
            return
        }
        // The running search is cancelled before the new one is built.
        searcher?.cancel()
        // The listener below captures this local adapter rather than the field, tying each
        // search's results to its own list.
        val resultAdapter = SearchResultAdapter(this, keyword)
        adapter = resultAdapter
        resultList.adapter = resultAdapter
        progressBar.visibility = View.VISIBLE
        val bookSearcher = BookSearcher().startWithDefaultSources()
        searcher = bookSearcher
        bookSearcher.setListener(object : BookSearcher.SearchListener {
            override fun onError(throwable: Throwable) {
                ToastUtils.showShort(throwable.message)
            }

            override fun onResult(bookMaps: BookResultMap<BookKey, Book>) {
                resultAdapter.submitBooks(bookMaps, keyword)
            }

            // Only the merged map from onResult is shown; this plain list is ignored.
            override fun onBooks(books: List<Book>) {}

            override fun onFinish(hasData: Boolean) {
                // Hidden whether or not anything was found.
                progressBar.visibility = View.GONE
            }
        })
        bookSearcher.searchWithKeyword(keyword)
    }

    override fun onDestroy() {
        // Cancelled before super so the search stops sending results once the screen is going
        // away.
        searcher?.cancel()
        super.onDestroy()
    }
}
