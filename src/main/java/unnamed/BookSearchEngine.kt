/*
 * Searches each chapter of one book for a query on a fixed thread pool and delivers results on the
 * Android main thread. search resets the counters and starts up to threadsNum chains. Each chain's
 * callback calls searchNextChapter for the next index, so at most that many chapters are in
 * flight. searchChapter builds one result per chapter, with a snippet for each hit.
 * setSearchListener must be called before search.
 */
package unnamed

import com.novel.library.R
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.search.SearchWord1
import com.cynetec.books.greendao.entity.search.SearchWord2
import com.cynetec.books.widget.page.PageLoader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Executors

/**
 * 単一の本で単語/テキストを検索する
 */
class BookSearchEngine(
    private val book: Book,
    private val chapters: List<Chapter>,
    private val pageLoader: PageLoader
) {
    private val tag = "SearchWordEngine"
    /**
     * Pool size read from config, with 8 as the default passed in; it also caps how many chapters
     * run at once.
     */
    private val threadsNum = AppConfig.getInstance().getInt(App.getInstance().getString(R.string.threadNum), 8);
    private var executorService = Executors.newFixedThreadPool(threadsNum)
    private var scheduler = Schedulers.from(executorService)

    private var disposables = CompositeDisposable()
    private lateinit var searchListener: SearchListener
    /**
     * Index of the last chapter handed out; search sets it to -1 so the first pre-increment yields
     * 0.
     */
    private var nextChapterIndex = 0
    /**
     * Counts chapters with at least one hit, not individual hits; zero means the search found
     * nothing.
     */
    private var matchCount = 0
    /**
     * Chapters whose chain has delivered onNext or onError; the search is finished when this
     * equals the chapter count.
     */
    private var completedCount = 0

    private var isLocal = false;

    private fun searchChapter(
        chapterIndex: Int,
        chapter: Chapter,
        query: String,
        emitter: ObservableEmitter<SearchWord1>
    ) {
        val searchWord1 = SearchWord1(
            book.id,
            chapterIndex,
            chapter.title,
            ArrayList()
        )
        // Uncached chapters of online books are reported with an empty hit list, so they count as
        // done without matches.
        if (!isLocal && !ChapterRepository.isChapterCached(chapter)) {
            emitter.onNext(searchWord1)
            return
        }

        var content = pageLoader.getChapterReader(chapter);
        // Prepending the title makes it searchable and shifts every offset by the title line.
        val chapterText = chapter.title + "\n" + content;
        var segmentedContent =
            pageLoader.contentHelper.processContent(book.name + "-" + book.author, book.source, chapterText, true);

        if(book.reSeg) {
            segmentedContent = reSegment(segmentedContent, chapter.title);
        }

        var matchIndex = 0;
        // The offset of each paragraph in the chapter's text, where the reader opens a hit.
        var paragraphStart = 0
        for (paragraph in segmentedContent.split("\n")) {
            // Starting at -1 makes the first search begin at 0, and each later one starts one past
            // the previous hit, so overlapping hits count: "aa" in "aaa" hits at 0 and 1.
            var fromIndex = -1
            while (paragraph.indexOf(query, fromIndex + 1).also {
                    fromIndex = it
                } != -1) {
                // 關鍵字前後各取 20 個字元作為摘要
                var leftIndex = fromIndex - 20
                var left = "..."
                if (leftIndex <= 0) {
                    left = ""
                    leftIndex = 0
                }
                var rightIndex = fromIndex + query.length + 20
                var right = "..."
                if (paragraph.length <= rightIndex) {
                    rightIndex = paragraph.length
                    right = ""
                }
                val content = left + paragraph.substring(leftIndex, rightIndex) + right
                // Position of the hit inside the snippet. A hit at 30 gives leftIndex 10 and left
                // "...", so 30 + 3 - 10 = 23. A hit at 5 clamps leftIndex to 0 with no prefix,
                // giving 5.
                val snippetOffset = fromIndex + left.length - leftIndex
                searchWord1.searchWord2List.add(SearchWord2(
                    query, chapterIndex, content, snippetOffset, paragraphStart + fromIndex, matchIndex
                ))
                matchIndex++;
                if (matchIndex % 15 == 0) {
                    System.gc();
                    System.runFinalization();
                }
            }
            // Adds one for the newline removed by split, so paragraphStart stays equal to the
            // paragraph's offset in the segmented text.
            paragraphStart += paragraph.length + 1
        }
        emitter.onNext(searchWord1)
        emitter.onComplete()
    }

    /**
     * 取消搜尋
     */
    fun cancel() {
        executorService.shutdown()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    /**
     * 開始搜尋
     */
    fun search(query: String) {
        if(book.isLocal) {
            isLocal = true;
            if(!File(book.chapterUrl).exists()) {
                ToastUtils.show("當前書籍原始檔不存在，無法搜尋！");
                searchListener.onSearchFinished(true);
                return;
            }
        }

        if(chapters.isEmpty()) {
            ToastUtils.show("當前書籍章節目錄為空，無法搜尋！");
            searchListener.onSearchFinished(true);
            return;
        }

        matchCount = 0;
        nextChapterIndex = -1;
        completedCount = 0;
        // Starts one chain per worker but never more than the chapter count: 8 threads and 3
        // chapters start 3 chains.
        for (i in 0 until Math.min(threadsNum, chapters.size)) {
            searchNextChapter(query)
        }
    }

    /**
     * 搜尋下一章節
     */
    @Synchronized
    private fun searchNextChapter(query: String) {
        // Synchronized so that concurrent callers each take a distinct index. Past the end, each
        // call checks for completion, and only the call made after the last result arrives sees
        // completedCount equal to the size.
        if (++nextChapterIndex < chapters.size) {
            val chapterIndex = nextChapterIndex
            val chapter = chapters[chapterIndex]
            Observable.create { emitter: ObservableEmitter<SearchWord1> ->
                searchChapter(chapterIndex, chapter, query, emitter)
            }.subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SearchWord1> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(searchWord1: SearchWord1) {
                        completedCount++
                        if (searchWord1.searchWord2List.isNotEmpty()) {
                            matchCount++
                            searchListener.onResultFound(searchWord1)
                        }
                        searchNextChapter(query)
                    }

                    // A failed chapter still counts as completed and moves the chain on, so one
                    // error cannot stall the finish.
                    override fun onError(e: Throwable) {
                        completedCount++
                        searchNextChapter(query)
                        if (App.isDebug()) {
                            e.printStackTrace()
                        }
                    }

                    override fun onComplete() {}
                })
        } else if (completedCount == chapters.size) {
            if (matchCount == 0) {
                ToastUtils.show("搜尋結果為空")
                searchListener.onSearchFinished(true)
            } else {
                searchListener.onSearchFinished(false)
            }
        }
    }


    /**
     * 停止搜尋並回報結果
     */
    fun restart() {
        disposables.dispose()
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one lets
        // later subscriptions run.
        disposables = CompositeDisposable()
        searchListener.onSearchFinished(matchCount == 0)
    }


    fun setSearchListener(searchListener: SearchListener) {
        this.searchListener = searchListener
    }


    /**
     * onResultFound gets one result per chapter with hits, on the main thread. onSearchFinished
     * gets true when nothing matched or the search could not run.
     */
    interface SearchListener {
        /**
         * 找到結果
         */
        fun onResultFound(searchWord1: SearchWord1)

        /**
         * 搜尋完了章節取得的結果
         */
        fun onSearchFinished(isEmpty: Boolean)
    }

}
