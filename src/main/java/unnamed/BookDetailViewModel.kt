/*
 * Drives a book detail screen: starting from the opened book, or its shelved copy with stored
 * chapters, it searches book sources for the same title and author, fetches chapter lists from up
 * to three candidates at a time, and switches to the first candidate that returns chapters.
 * Candidates are kept as CKBook entries in searchResults and resultMap, and their status and
 * tryCount decide what gets retried. SearchProgress counts outstanding fetches and calls
 * checkNextSource when a batch ends without chapters. The shared state is mBook, chapters and
 * chaptersReady, which canRead, readBook, addToBookshelf and the detail and related loaders all
 * read. UI state is exposed as MutableLiveData, mostly set with postValue because the work runs on
 * the IO scope and in Rx callbacks.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.ui.activity.CatalogActivity
import com.cynetec.books.ui.activity.ReadActivity
import com.cynetec.books.ui.activity.SearchBookActivity
import com.cynetec.books.ui.dialog.SourceFinderDialog
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

/**
 * ctx supplies the lifecycle for observers and coroutines and is used to show dialogs and start
 * activities; openBook is the book the screen was opened with.
 */
class BookDetailViewModel(private val ctx: ComponentActivity, private val openBook: Book) : BaseViewModel() {

    /**
     * The book being read and shelved; loadInitialBook sets it and each source switch replaces it.
     */
    private lateinit var mBook: Book
    /**
     * True while chapters are loading; onLoadingChanged sets it false once loading ends with
     * chapters present.
     */
    val canSwitchState = MutableLiveData(true)
    val inBookshelfState = MutableLiveData(false)
    val foundCountState = MutableLiveData(0)
    val chaptersState = MutableLiveData(listOf<Chapter>())
    val bookState = MutableLiveData<Book?>(null)
    var relatedState = MutableLiveData<List<NovelGroup>?>(null)
        private set
    /**
     * Holds the search query (name and author) and the source fields of the shown book; the source
     * dialog is given this object.
     */
    private var draftBook = Book()
    /**
     * Set before the detail request, so fetchBookDetail sends at most one request per view model.
     */
    private var detailFetched = false
    /**
     * True once a chapter list is in use; searchSources, checkNextSource and onBooks stop further
     * work when it is set.
     */
    var chaptersReady = false
        private set
    private var sourceSearcher: BookSearcher? = null

    /**
     * Used as the first wait of scheduleRetry; each later wait is twice this value.
     */
    private var refreshDelayMs = 5000L

    private var relatedCount = 0
    /**
     * Counts entries accepted from search results; a count of 0 means the next batch chooses the
     * displayed source.
     */
    private var foundCount = 0

    private var bookRepo = BookshelfRepository.getInstance()
    private val chapterRepo = ChapterRepository.getInstance()

    private var chapters: List<Chapter> = ArrayList()

    val loadingState = MutableLiveData(false)

    private val ioScope = CoroutineScope(Dispatchers.IO)

    private var searchResults = mutableListOf<CKBook>()
    /**
     * Keyed by Book, so lookups depend on Book's equals and hashCode.
     */
    private var resultMap = hashMapOf<Book, CKBook>()
    /**
     * Holds the infoUrls of accepted results, so onBooks drops repeats before they become entries.
     */
    private var infoUrls = mutableSetOf<String>()
    /**
     * Holds the subscriptions of chapter fetches, which are disposed together when a source is
     * adopted or the search is cancelled.
     */
    private var disposables = mutableListOf<Disposable>()

    private val tips = listOf(
        "如長時間無法讀入，請換源試試",
        "小說標題，點我可以進階搜尋",
        "如很久也找到可用來源，可試試搜尋書名",
        "現在搜尋的速度有些慢，真的抱歉",
        "搜尋速度有些慢，但不用擔心會越用越快，因為我會把慢源逐漸拿掉"
    )

    /**
     * A single counter is shared by all searchSources batches, so pending totals any batches that
     * overlap.
     */
    private var progress = SearchProgress(this)

    // status: 0 未搜索，1 正在获取目录，2 已获取到章节，3 获取结束但没有章节
    // tryCount: 尝试次数，没有可用解析器时设为 99，不再重试
    data class CKBook(val book: Book, var status: Int = 0, var tryCount: Int = 0, var chapters: List<Chapter>? = null)

    /**
     * Counts chapter fetches still outstanding. notifyResult ends one fetch and, once none remain
     * and no chapters were loaded, asks checkNextSource for more candidates; finishOne ends a
     * skipped entry without that check. Example: in a batch of three with one entry skipped, the
     * second failure brings pending to 0 and passes that failed entry to checkNextSource.
     */
    class SearchProgress(private val vm: BookDetailViewModel) {
        private var pending: Int = 0

        fun notifyResult(hasBook: Boolean, fb: CKBook) {
            pending--
            if (pending < 1 && !hasBook) {
                vm.checkNextSource(fb)
            }
        }

        fun addPending(size: Int) {
            pending += size
        }

        fun finishOne() {
            pending--
        }
    }

    /**
     * Called from init. A shelved copy found by name and author wins over the opened book and
     * brings its stored chapters, so selectSource can use them without a fetch. The observer is
     * attached before selectSource starts on the IO scope.
     */
    fun loadInitialBook() {
        // Passing true also copies name and author; later calls leave those alone, so the search
        // query stays the opened title.
        copyBookToDraft(openBook, true)
        val foundBook = bookRepo.findBook(openBook.name, openBook.author)
        val source: CKBook
        if (foundBook != null) {
            inBookshelfState.value = true
            val dbChapters = chapterRepo.getChapters(foundBook.id)
            source = CKBook(foundBook, 0, 0, dbChapters)
        } else {
            source = CKBook(openBook)
        }

        mBook = source.book
        updateBookInfo(source.book)
        loadingState.observe(ctx) {
            onLoadingChanged(it)
        }
        ioScope.launch {
            selectSource(source)
        }
        scheduleRetry()
    }

    /**
     * Runs on the main thread through the observer added in loadInitialBook. When loading ends
     * with no chapters, chaptersReady is left as it was.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            if (loading != canSwitchState.value)
                canSwitchState.postValue(true)
        } else {
            if (chapters.isEmpty()) return
            chaptersReady = true
            canSwitchState.postValue(false)
        }
    }

    fun canRead(): Boolean {
        return !mBook.isNoSource
         && chapters.isNotEmpty()
         && chaptersReady
    }

    val isInBookshelf: Boolean
        get() = inBookshelfState.value ?: false

    fun publishChapters() {
        chaptersState.postValue(chapters)
    }

    fun copyBookToDraft(book: Book, isAlias: Boolean = false) {
        if (isAlias) {
            draftBook.name = book.name
            draftBook.author = book.author
        }
        draftBook.chapterUrl = book.chapterUrl
        draftBook.infoUrl = book.infoUrl
        draftBook.source = book.source
        draftBook.sourceName = book.sourceName
    }

    /**
     * Clears chaptersReady so that new results are fetched. The searcher and its listener are
     * built on the first call only; later calls rerun the same searcher.
     */
    fun startSearch() {
        chaptersReady = false
        loadingState.postValue(true)
        if (sourceSearcher == null) {
            sourceSearcher = BookSearcher().startWithDefaultSources()
            sourceSearcher?.setListener(object : BookSearcher.SearchListener {
                override fun onBooks(books: List<Book>?) {
                    // 排除已排除的书源和已出现过的 infoUrl
                    val filteredBooks = books?.filter {
                        !excludedSources.contains(it.source) && !infoUrls.contains(it.infoUrl)
                    }
                    if (filteredBooks != null && filteredBooks.isNotEmpty()) {
                        val entries = mutableListOf<CKBook>()
                        filteredBooks.forEach {
                            val entry = CKBook(it)
                            if (addSearchResult(entry)) {
                                entries.add(entry)
                            }
                        }
                        //第一个显示在UI上
                        if (foundCount == 0 && entries.isNotEmpty()) {
                            selectSource(entries[0])
                        }

                        // Starts chapter fetches for at most three of the new entries;
                        // searchSources returns at once if a source is already in use.
                        searchSources(entries)

                        foundCount += entries.size
                        foundCountState.postValue(foundCount)
                    }
                    // This check runs even when a batch adds nothing. Example: batches of 6 and 5
                    // entries reach 11 and stop the search.
                    if (chaptersReady || foundCount > 10) {
                        stopSearch()
                    }
                }

                override fun onResult(bookPair: BookResultMap<BookKey, Book>) {
                }

                override fun onError(throwable: Throwable?) {}

                override fun onFinish(b: Boolean?) {}
            })
        }
        sourceSearcher?.search(draftBook.name, draftBook.author)
    }

    fun stopSearch() {
        sourceSearcher?.stopSearch()
        sourceSearcher?.cancel()
    }

    /**
     * Only chapter fetches are in disposables; the detail request from fetchBookDetail keeps
     * running.
     */
    fun cancelSearch() {
        for (disposable in disposables) {
            disposable.dispose()
        }
        disposables.clear()
        stopSearch()
    }

    /**
     * Merges the incoming book with the one on screen by writing into newBook, then publishes it.
     * When newBook equals the shown book, the method returns before updating the draft or posting
     * anything.
     */
    private fun updateBookInfo(newBook: Book) {
        // 用当前显示的书补全新书缺少的信息
        val shownBook = bookState.value
        if (shownBook != null) {
            if (newBook == shownBook) return

            val rawTagsLen = shownBook.tag?.length ?: 0
            val newTagsLen = newBook.tag?.length ?: 0
            // isLonger is true when the second value is longer than the first, and a null shown
            // value never overrides. Example: a new desc of 3 characters against a shown desc of
            // 40 keeps the shown one.
            if (isLonger(newBook.desc, shownBook.desc)) {
                newBook.desc = shownBook.desc
            }
            if (isLonger(newBook.wordCount, shownBook.wordCount)) {
                newBook.wordCount = shownBook.wordCount
            }
            if (isLonger(newBook.status, shownBook.status)) {
                newBook.status = shownBook.status
            }
            if (isLonger(newBook.updateDate, shownBook.updateDate)) {
                newBook.updateDate = shownBook.updateDate
            }
            // An image URL that does not start with http is replaced by the shown one; a null URL
            // stays null.
            val rawImgUrl = newBook.imgUrl
            if (rawImgUrl != null && !rawImgUrl.startsWith("http")) {
                newBook.imgUrl = shownBook.imgUrl
            }

            // Tags are merged only when the shown tag string has more than two characters. The
            // linked set keeps the new tags first and drops repeats: new "a,b" with shown "b,c"
            // gives "a,b,c".
            if (rawTagsLen > 2) {
                if (newTagsLen < 1) {
                    newBook.tag = shownBook.tag
                } else {
                    val tagLinkedSet = linkedSetOf<String>()
                    tagLinkedSet.addAll(newBook.tag.split(","))
                    tagLinkedSet.addAll(shownBook.tag.split(","))
                    newBook.tag = tagLinkedSet.joinToString(",")
                }
            }
        }
        // After this step, observers of bookState never see a null desc.
        if (newBook.desc == null) {
            newBook.desc = ""
        }
        if (newBook.sourceName.isNullOrEmpty()) {
            newBook.sourceName = BookSourceRepo.getBookSource(newBook.source)?.sourceName ?: ""
        }
        copyBookToDraft(newBook)
        bookState.postValue(newBook)
    }

    private fun isLonger(mine: String?, old: String?): Boolean {
        return if (old == null) false else (mine?.length ?: 0) < old.length
    }

    /**
     * Makes an entry the displayed source. A no-source entry only updates the info and restarts
     * the search, returning false. Otherwise stored chapters are used at once, or a fetch starts
     * whose success comes back through switchSource.
     */
    private fun selectSource(entry: CKBook): Boolean {
        // Registers the entry so that duplicates and checkNextSource see it; an entry already
        // registered is ignored.
        addSearchResult(entry)
        if (!entry.book.isNoSource) {
            updateBookInfo(entry.book)
            if (entry.chapters.isNullOrEmpty()) {
                searchSources(listOf(entry))
            } else {
                // 已有章节，直接使用
                chaptersReady = true
                chapters = entry.chapters!!
                publishChapters()
                loadingState.postValue(false)
            }
        } else {
            updateBookInfo(entry.book)
            startSearch()
            return false
        }
        // This checks the chapters field, which may still hold the previous source's list while a
        // fetch is pending.
        if (chapters.isNotEmpty()) {
            fetchBookDetail()
            loadRelatedBooks(entry.book)
        }
        return true
    }

    /**
     * Entries after the third are reached only through later checkNextSource calls. Passing
     * skipFound=false lets fetches run even when chapters are already in use.
     */
    fun searchSources(elements: List<CKBook>, skipFound: Boolean = true) {
        if (skipFound && chaptersReady) return
        if (elements.isEmpty()) return
        // Captured by every fetch in this batch: once one fetch returns chapters, any fetch that
        // finishes later passes true, and no fallback is tried.
        var hasLoadedChapter = false
        // Pending counts only the first three elements, the ones visited below.
        progress.addPending(minOf(elements.size, 3))
        // 每次最多同时获取 3 个源的目录
        for (element in elements.take(3)) {
            // 只搜索那些尚未开始搜索的书目。
            if (element.status == 1
                || 2 == element.status
                || chaptersReady) {
                // Entries that are already fetching or already hold chapters were counted in
                // pending, so each one is ended here.
                progress.finishOne()
            } else {
                val source = BookSourceManager.getCrawler(element.book.source)
                if (source == null) {
                    // 99 puts this entry past the tryCount <= 2 limit in checkNextSource, so a
                    // source with no crawler is never retried.
                    element.tryCount = 99
                    progress.notifyResult(hasLoadedChapter, element)
                    continue
                } else {
                    element.status = 1
                    // Each attempt raises tryCount; checkNextSource retries an entry only while
                    // tryCount is 2 or less.
                    element.tryCount += 1
                    // doFinally runs on completion, error or disposal, so every started fetch
                    // releases its pending count. Status 3 marks a fetch that finished without
                    // chapters, which checkNextSource may retry.
                    BookCrawler.loadChapters(element.book, source).doFinally {
                        if (element.chapters.isNullOrEmpty()) {
                            element.status = 3
                        }
                        progress.notifyResult(hasLoadedChapter, element)
                    }.subscribe(object : BaseObserver<List<Chapter>>() {
                        override fun onNext(items: List<Chapter>) {
                            // An empty list counts as no result; doFinally then sets the entry to
                            // status 3.
                            if (items.isEmpty()) return
                            hasLoadedChapter = true
                            element.status = 2
                            element.chapters = items
                            switchSource(element)
                        }

                        // The subscription is tracked so that switchSource and cancelSearch can
                        // cancel the other fetches.
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                            super.onSubscribe(d)
                        }
                    })
                }
            }
        }
    }

    /**
     * Adopts an entry that holds chapters; a null argument falls back to the first result with
     * status 2. selectSource copies the entry's chapters into the chapters field before the save
     * is built, so the save writes the new list. The save is subscribed without a scheduler and
     * runs on the calling thread.
     */
    private fun switchSource(fb: CKBook?) {
        val element = fb ?: searchResults.firstOrNull { it.status == 2 } ?: return
        if (element.chapters.isNullOrEmpty()) return
        chaptersReady = true

        // 取消其他源的目录获取任务
        for (disposable in disposables) {
            disposable.dispose()
        }
        disposables.clear()

        stopSearch()

        // For a shelved book the stored record is replaced by the one on the new source; otherwise
        // mBook is only swapped in memory; both before selectSource, whose detail fetch reads mBook.
        if (isInBookshelf) {
            // 在书架中：换源并保存
            val newbook = mBook.changeSource(element.book)
            bookRepo.replaceBook(mBook, newbook)
            mBook = newbook
        } else {
            mBook = element.book
        }
        selectSource(element)
        createChapterSaveObservable(chapters, isInBookshelf).subscribe()
    }

    /**
     * Called when a batch ends without chapters. An entry that already holds chapters is adopted
     * first. Otherwise entries with at most two attempts, excluding the failed one, are fetched
     * again. Example: entries with tryCount 1, 3 and 99 leave only the first. With none left, a
     * fresh search starts.
     */
    private fun checkNextSource(failedEntry: CKBook) {
        if (chaptersReady) return
        if (searchResults.isEmpty()) return

        val sourceHasChapter = searchResults.firstOrNull { it.status == 2 && !it.chapters.isNullOrEmpty() }
        if (sourceHasChapter != null) {
            // 已有可用的源，直接切换
            switchSource(sourceHasChapter)
        } else {
            val toSearch = mutableListOf<CKBook>()
            for (value in searchResults) {
                // Entries still at status 1 also pass this test; searchSources skips them.
                if (value.status != 2 && value != failedEntry && value.tryCount <= 2) {
                    toSearch.add(value)
                }
            }

            if (toSearch.isEmpty()) {
                startSearch()
            } else {
                // 搜索源需重试
                searchSources(toSearch)
            }
        }
    }

    /**
     * Returns true only when the result is new both as a Book key and by source plus infoUrl; only
     * then is its infoUrl remembered.
     */
    private fun addSearchResult(element: CKBook): Boolean {
        if (resultMap.containsKey(element.book)) return false

        // 排除重复的书源
        if (findResult(element.book) == null) {
            if (!element.book.infoUrl.isNullOrEmpty()) {
                infoUrls.add(element.book.infoUrl)
            }
            resultMap[element.book] = element
            searchResults.add(element)
            return true
        }
        return false
    }

    /**
     * Matches on source and infoUrl together; two results from one source that both have a null
     * infoUrl count as the same result.
     */
    fun findResult(book: Book): CKBook? {
        return searchResults.firstOrNull {
            book.source == it.book.source
                && book.infoUrl == it.book.infoUrl
        }
    }


    /**
     * Always emits a single true and completes, even for an empty list or a book that is not
     * shelved. For a shelved book, noReadNum counts chapters beyond chapterTotalNum: 120 against
     * 100 gives 20, and 90 against 100 gives 0.
     */
    private fun saveChapters(
        chapters: List<Chapter>,
        needMatch: Boolean,
        emitter: ObservableEmitter<Boolean>
    ) {
        if (chapters.isNotEmpty()) {
            // 更新最新章节标题
            mBook.newestChapterTitle = (chapters[chapters.size - 1].title)

            if (isInBookshelf) {
                val newChaptersNum = chapters.size - mBook.chapterTotalNum
                mBook.noReadNum = max(newChaptersNum, 0)
                // 保存章节
                chapterRepo.saveChapters(this.chapters, chapters, mBook.id)

                bookRepo.updateBook(mBook)
                //判断是否开启自动匹配章节
                if (needMatch) {
                    if (SettingsProvider.getReadStyle().isMatchChapter) {
                        bookRepo.matchChapters(mBook, chapters)
                    }
                }
            }
        }
        emitter.onNext(true)
        emitter.onComplete()
    }

    /**
     * Nothing is saved until the observable is subscribed.
     */
    fun createChapterSaveObservable(
        chapters: List<Chapter>,
        needMatch: Boolean
    ): Observable<Boolean> {
        return Observable.create { emitter: ObservableEmitter<Boolean> ->
            saveChapters(
                chapters,
                needMatch,
                emitter
            )
        }
    }

    fun openCatalog() {
        val intent = Intent(ctx, CatalogActivity::class.java)
        IntentBookHelper.getInstance().putObject(intent, mBook)
        ctx.startActivityForResult(intent, 1002)
    }

    /**
     * A picked book reuses the existing entry with the same source and infoUrl, keeping its status
     * and chapters. chaptersReady is cleared first so that the guard in searchSources does not
     * skip the fetch.
     */
    fun showSourceFinder(){
        val dialog = SourceFinderDialog(ctx, draftBook)
        dialog.setOnSourceChangeListener { newBook, _ ->
            val entry = findResult(newBook) ?: CKBook(newBook)
            loadingState.postValue(true)
            chaptersReady = false
            selectSource(entry)
            dialog.dismissDialog()
        }
        dialog.showDialog()
    }

    /**
     * Search results from these sources are dropped in onBooks. The field is declared before init,
     * so it is set when loadInitialBook runs.
     */
    private var excludedSources = mutableListOf<String>()

    fun openChapterUrl() {
        val url = mBook.chapterUrl ?: return
        if (!UrlUtils.isUrl(url)) return
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        ctx.startActivity(intent)
    }

    /**
     * chapterIdx holds the chapter number and then the position, and a missing value defaults to
     * 0. Example: intArrayOf(5) opens chapter 5 at position 0. Both values are set on mBook in
     * memory only.
     */
    fun readBook(chapterIdx: IntArray? = null) {
        if (!canRead()) {
            ToastUtils.show("正在讀檔，暫時無法閱讀")
            return
        }

        if (chapterIdx != null) {
            mBook.histtoryChapterNum = chapterIdx.getOrNull(0) ?: 0
            mBook.lastReadPosition = chapterIdx.getOrNull(1) ?: 0
        }
        ReadActivity.start(ctx, mBook)
    }

    /**
     * 获取书籍详情（封面、简介等）
     */
    private fun fetchBookDetail() {
        if (detailFetched) return

        // 如果是本地书籍，不需要获取详情
        if (mBook.isLocal) return

        if (mBook.isNoSource) return

        // 如果已经有封面和简介（且简介的长度大于10），就不需要再加载了
        if (!StringUtils.isNullOrEmpty(mBook.imgUrl) && !StringUtils.isNullOrEmpty(mBook.desc) && mBook.desc.length > 10) {
            return
        }

        loadingState.postValue(true)

        // The flag is set before the crawler lookup, so a source without a crawler is not tried
        // again.
        detailFetched = true
        val source = mBook.source
        // Sources whose crawler cannot load book info end the loading here.
        val crawler = BookSourceManager.getCrawler(source) ?: return loadingState.postValue(false)
        BookCrawler.loadBookInfo(mBook, crawler)
            .doFinally{
                loadingState.postValue(false)}
            .subscribe(object :
                BaseObserver<Book>() {
                // This subscription is not added to disposables, so switching sources leaves the
                // request running.
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(book: Book) {
                    updateBookInfo(book)
                }

                override fun onError(e: Throwable) {
                    if (App.isDebug()) {
                        e.printStackTrace()
                    }
                }

                override fun onComplete() {
                }


            })
    }

    /**
     * Runs the related search once. relatedCount is set to 1 before the source checks, so an
     * unusable source also blocks later calls. An empty reply resets it to 0, which lets a later
     * selectSource try again, and nothing is posted.
     */
    private fun loadRelatedBooks(book: Book) {
        if (relatedCount > 0) return
        val author = book.author
        if (author?.isNotEmpty() != true) return
        relatedCount = 1
        val url = book.source ?: return
        if (!url.startsWith("http")) return
        val query = if (book.type?.isNotEmpty() == true) book.type else author
        val keyword = NetworkUtil.toQueryText(query)
        RelatedBooksSearch().setSource(url).setPage(1)
            .setCallback {
                relatedCount = it.size
                if (it.isEmpty()) return@setCallback
                val group = NovelGroup(name = "相關推薦", items = it)

                relatedState.postValue(listOf(group))
            }
            .search(
                keyword)
    }

    /** 延时检查是否已可阅读，仍不可读时随机提示一条，并在更长的间隔后再次检查 */
    fun scheduleRetry(delay: Long = refreshDelayMs) {
        ctx.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(delay)
                if (!canRead()) {
                    Handler(Looper.getMainLooper()).post { ToastUtils.show(tips.random()) }
                    scheduleRetry(refreshDelayMs * 2)
                }
            }
        }
    }

    /**
     * With ccOnly the call can only add. Adding sets the state and id on the calling thread, then
     * saves the book and chapters on the IO scope. noReadNum starts at the full chapter count,
     * with chapterTotalNum 0.
     */
    fun addToBookshelf(ccOnly: Boolean = false) {
        if (!canRead()) {
            ToastUtils.show("操作失敗，正在載入檔案中，請稍後再試！")
            return
        }
        if (ccOnly && isInBookshelf) return
        if (!isInBookshelf) {
            inBookshelfState.value = true
            ToastUtils.showSuccess("成功加入書架")
            // A found book has no id until it is shelved; its chapters are stored under this id.
            if (mBook.id.isNullOrEmpty()) mBook.id = StringUtils.randomAlphanumeric(25)
            mBook.noReadNum = chapters.size
            mBook.chapterTotalNum = 0
            ioScope.launch {
                bookRepo.saveBook(mBook)
                val oldSize = chapterRepo.getChapterCount(mBook.id)
                // Chapters are inserted only when more were fetched than are stored under this id,
                // for example 50 against 0. Each chapter gets a fresh id and the book's id.
                if (chapters.size > oldSize) {
                    for (chapter in chapters) {
                        chapter.id = StringUtils.randomAlphanumeric(25)
                        chapter.bookId = mBook.id
                    }
                    chapterRepo.insertChapters(chapters)
                }
            }
        } else {
            // Removal deletes the record and resets reading progress on the in-memory book, which
            // stays on screen.
            bookRepo.deleteBook(mBook.id)
            inBookshelfState.value = false
            mBook.histtoryChapterNum = 0
            mBook.historyChapterId = "未開始閱讀"
            mBook.lastReadPosition = 0
            ToastUtils.showSuccess("成功移除書籍")
        }
    }

    fun shareBook() {
        ctx.startActivity(Intent(ctx, SearchBookActivity::class.java).putExtra("searchKey", mBook.name))
    }

    /**
     * The init block is kept last: property initializers run in declaration order, so every field,
     * including excludedSources and progress, is set before loadInitialBook uses it.
     */
    init {
        loadInitialBook()
    }

}
