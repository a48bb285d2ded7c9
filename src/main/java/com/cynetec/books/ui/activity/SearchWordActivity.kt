/*
 * Searches one book's text for a keyword, lists the hits grouped by chapter in chapter order, and
 * keeps the last result per book in the database. initExtras takes the book, its chapters and the
 * PageLoader from IntentBookHelper, builds the BookSearchEngine and loads any stored SearchWord.
 * initViews then wires the engine's callbacks and the adapter and shows that stored result.
 * performSearch clears the list and the stored record and starts the engine, which streams
 * SearchWord1 items into onResultFound. onSearchFinished saves the collected items as a new
 * SearchWord and refreshes the toolbar title.
 */
package com.cynetec.books.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.novel.library.R
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.search.SearchWord
import com.cynetec.books.greendao.entity.search.SearchWord1
import com.cynetec.books.widget.page.PageLoader
import unnamed.ActivitySearchWordBinding
import unnamed.BaseActivity
import unnamed.DbHelper
import unnamed.IntentBookHelper
import unnamed.SearchWordAdapter
import unnamed.BookSearchEngine
import unnamed.SearchWordHolder

class SearchWordActivity: BaseActivity<ActivitySearchWordBinding>() {

    private lateinit var book: Book
    private lateinit var chapters: List<Chapter>
    private lateinit var pageLoader: PageLoader
    private lateinit var searchWordEngine: BookSearchEngine
    private lateinit var adapter: SearchWordAdapter<SearchWord1>
    /**
     * Result last saved for this book, or null while nothing is stored or a new search is running;
     * updateTitle builds its counts from it.
     */
    private var searchWord: SearchWord? = null
    private var keyword: String? = null

    override fun initLayout() {
        binding = ActivitySearchWordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onToolbarReady(toolbar: Toolbar?) {
        super.onToolbarReady(toolbar)
        setStatusBarColor(R.color.colorPrimary, true)
        updateTitle()
    }

    fun isMainLeft(): Boolean {
        return false
    }

    override fun initData() {

        binding.tvSearchConform.setOnClickListener {
            performSearch()
        }

        binding.fabSearchStop.setOnClickListener {
            stopSearch()
        }
    }

    override fun initViews() {
        binding.etKeyword.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return handleEditorAction(v, actionId, event)
            }
        })
        // searchWordEngine is lateinit and is assigned only in initExtras, so initExtras must run
        // before this line.
        searchWordEngine.setSearchListener(object : BookSearchEngine.SearchListener {

            override fun onSearchFinished(isEmpty: Boolean) {
                binding.fabSearchStop.visibility = View.GONE
                binding.searchLoading.setIsAutoLoading(false)
                // Only a non-empty result replaces the stored record; an empty search leaves
                // searchWord null, as performSearch set it, so the title stays plain.
                if (adapter.itemCount > 0) {
                    searchWord = SearchWord(book.id, keyword, adapter.items)
                    updateTitle()
                    DbHelper.getDaoSession().searchWordDao.insertOrReplace(searchWord)
                }
            }

            // Keeps the results ordered by chapter number
            @Synchronized
            override fun onResultFound(item: SearchWord1) {
                // Items equal to an existing one are dropped. Any other item goes after the last
                // entry whose chapterNum is not larger. With chapters [2, 5, 9], item 7 goes to
                // index 2, item 12 is appended, and item 1 goes to index 0. Equal chapter numbers
                // keep their arrival order, so a second 5 lands at index 2.
                if (adapter.items.contains(item)) return
                if (adapter.itemCount == 0) {
                    adapter.add(item)
                    return
                }
                for (i in adapter.items.indices) {
                    val searchWord = adapter.items[i]
                    if (i == 0 && item.chapterNum < searchWord.chapterNum) {
                        adapter.add(0, item)
                        return
                    } else if (i == adapter.itemCount - 1) {
                        adapter.add(item)
                        return
                    } else if (item.chapterNum >= searchWord.chapterNum && item.chapterNum < adapter.items[i + 1].chapterNum) {
                        adapter.add(i + 1, item)
                        return
                    }
                }
            }
        })

        adapter = object : SearchWordAdapter<SearchWord1>() {
            override fun createHolder(viewType: Int) =  SearchWordHolder(this@SearchWordActivity)
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this@SearchWordActivity)
        binding.recyclerView.adapter = adapter

        // Shows the stored result and sets keyword, so tapping search again with the same text
        // does nothing while that list is shown.
        if (searchWord != null) {
            binding.etKeyword.setText(searchWord!!.keyword)
            keyword = searchWord!!.keyword
            adapter.setItems(searchWord!!.searchWords)
        }

    }

    private fun showKeyboard() {
        binding.etKeyword.requestFocus()
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(binding.etKeyword, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun handleEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // IME_NULL is the action id reported for a plain Enter key press. The search runs for any
        // such event, but the event is consumed only when its key is Enter.
        if (actionId == EditorInfo.IME_NULL) {
            performSearch()
            return event?.keyCode == KeyEvent.KEYCODE_ENTER
        }
        return false
    }

    private fun performSearch() {
        val keyword = binding.etKeyword.text.toString()

        if (keyword.isEmpty()) return
        // The same keyword is skipped only while results are listed; after an empty result it can
        // be retried.
        if (this.keyword == keyword && adapter.itemCount != 0) return

        this.keyword = keyword
        adapter.clear()
        binding.fabSearchStop.visibility = View.VISIBLE
        binding.searchLoading.setIsAutoLoading(true)
        searchWordEngine.search(keyword)

        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.etKeyword.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        // The stored record is dropped as the search starts, so nothing stays saved for this book
        // until onSearchFinished stores at least one item.
        DbHelper.getDaoSession().searchWordDao.deleteByKey(book.id)
        searchWord = null
        updateTitle()
    }

    private fun updateTitle() {
        if (searchWord == null) {
            supportActionBar?.title = getString(R.string.search_word)
            return
        }

        // Counts come from the stored record, not the adapter. For example, three SearchWord1
        // entries holding 2, 1 and 4 SearchWord2 hits give 3 chapters and 7 results.
        var searchCount = 0
        for (searchWord2 in searchWord!!.searchWords.orEmpty()) {
            searchCount += searchWord2!!.searchWord2List.size
        }

        val chapterCount = searchWord!!.searchWords?.size
        supportActionBar?.setTitle(getString(R.string.search_word) + "(共" + chapterCount + "個章節，" + searchCount + "條結果)")
    }

    private fun stopSearch() {
        binding.fabSearchStop.visibility = View.GONE
        binding.searchLoading.setIsAutoLoading(false)
        searchWordEngine.restart()
    }

    public override fun onDestroy() {
        super.onDestroy()
        searchWordEngine.restart()
        searchWordEngine.cancel()
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        super.initExtras(savedInstanceState)
        // These keys are filled by the screen that opens this one and by onSaveInstanceState; each
        // cast throws if its value is null or of another type.
        book = IntentBookHelper.getInstance().get("bookKey") as Book
        chapters = IntentBookHelper.getInstance().get("chaptersKey") as List<Chapter>
        pageLoader = IntentBookHelper.getInstance().get("pageLoaderKey") as PageLoader
        searchWordEngine = BookSearchEngine(book, chapters, pageLoader)
        // greenDAO's load returns null when no record exists for this book id; otherwise initViews
        // shows the stored result.
        searchWord = DbHelper.getDaoSession().searchWordDao.load(book.id)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Puts the objects back under the keys that initExtras reads, so a recreated activity can
        // fetch them again.
        IntentBookHelper.getInstance().put("bookKey", book)
        IntentBookHelper.getInstance().put("chaptersKey", chapters)
        IntentBookHelper.getInstance().put("pageLoaderKey", pageLoader)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_word, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_clear) {
            // keyword is left unchanged, but the list is now empty, so the same text can be
            // searched again.
            adapter.clear()
            searchWord = null
            updateTitle()
            DbHelper.getDaoSession().searchWordDao.deleteByKey(book.id)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Opens the keyboard 400 ms after each focus gain while the field is empty.
        if (hasFocus && binding.etKeyword.text.isNullOrEmpty()) {
            App.getMainHandler().postDelayed({ showKeyboard() }, 400)
        }
    }

}
