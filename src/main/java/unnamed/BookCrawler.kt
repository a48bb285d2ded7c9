/*
 * Wraps repository fetches for book lists, chapter lists, book details, chapter text and searches
 * as RxJava Observables. Each fetch is started in one shared coroutine scope, and its callbacks
 * are passed on to the Observable's emitter. The search and load entry points pick a route by the
 * crawler's concrete type. Online sources answer by themselves. Rule-based crawlers are reduced to
 * their BookSource and wrapped in a SourceContext. Any other crawler gets an empty result map or
 * an error. The load methods subscribe on the io scheduler and deliver results on the Android main
 * thread.
 */
package unnamed

import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.rule.BookSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * A singleton, so every Observable built here launches its repository work in the same scope.
 */
object BookCrawler {
    /**
     * MainScope pairs a SupervisorJob with Dispatchers.Main, so one failed fetch does not cancel
     * the others running in this scope.
     */
    private val scope = MainScope()

    // --- 列表抓取 ---
    fun getBookList(url: String, sourceContext: SourceContext, page: Int) = Observable.create<List<Book>> { emitter ->
        // 链接里没有分页参数时，只有第一页
        if (!url.contains("page") && page > 1) {
            // The check is a plain substring test. Any URL with "page" anywhere in it counts as
            // paginated, while a request for page 2 of a URL without it fails here.
            emitter.onError(NoNextPageException("沒有下一頁"))
            // Leaves the create block, so the repository is not called after the error is emitted.
            return@create
        }

        // Page numbers start at 1; page 1 is fetched even when the link has no page parameter.
        // 调用仓库的列表核心
        BookRepository.fetchBookList(scope, sourceContext.source, url, page).onEach { list ->
            emitter.onNext(list!!)
        }.onCatch { t -> emitter.onError(t) }.onFinally { emitter.onComplete() }
    }

    // --- 章节抓取 ---
    fun getChapterList(book: Book, sourceContext: SourceContext) = Observable.create<List<Chapter>> { emitter ->
        // 调用仓库的章节核心
        BookRepository.fetchChapterList(scope, sourceContext.source, book).onEach { chapters ->
            emitter.onNext(chapters!!)
        }.onCatch { t -> emitter.onError(t) }.onFinally { emitter.onComplete() }
    }

    // --- 详情抓取 ---
    fun getBook(book: Book, sourceContext: SourceContext) = Observable.create<Book> { emitter ->
        // 调用仓库的详情核心
        BookRepository.fetchBook(scope, sourceContext.source, book).onEach {
            // A null detail from the repository throws NullPointerException here instead of being
            // emitted.
            emitter.onNext(it!!)
        }.onCatch { t -> emitter.onError(t) }.onFinally { emitter.onComplete() }
    }

    // --- 内文抓取 ---
    fun getChapterContent(chapter: Chapter, book: Book, sourceContext: SourceContext) =
        Observable.create<String> { emitter ->
            // 调用仓库的内容核心
            BookRepository.fetchChapterContent(scope, sourceContext.source, book, chapter).onEach { content ->
                emitter.onNext(content!!)
            }.onCatch { t -> emitter.onError(t) }.onFinally { emitter.onComplete() }
        }

    // --- 搜索 ---
    fun searchBooks(
        key: String,
        sourceContext: SourceContext,
        searchPool: ExecutorService?
    ) = Observable.create<BookResultMap<BookKey, Book>> { emitter ->
        val throttle = sourceContext.throttle
        // Marks the start before the search is launched; applyThrottle below is then called once
        // per result batch. The search always asks for page 1, runs on the given pool or else on
        // Dispatchers.IO, and is cut off after 30000 ms.
        throttle.markStart()

        // Each fetch is wrapped the same way: results go to onNext, a failure goes to onError, and
        // onComplete is always called last. After an error, the completion call is ignored by the
        // emitter.
        // 调用仓库的搜索核心
        BookRepository.search(
            scope = scope,
            source = sourceContext.source,
            key = key,
            1,
            dispatcher = searchPool?.asCoroutineDispatcher() ?: Dispatchers.IO
        ).timeout(30000L) // 30s 超时
            .onEach { data ->
                throttle.applyThrottle()
                // 封装成 Map 发出
                emitter.onNext(sourceContext.toResultMap(data))
            }.onCatch { t -> emitter.onError(t) }.onFinally { emitter.onComplete() }
    }

    // --- 按书源搜索：BookSearcher 对每个书源调用一次，结果或失败都让搜索链前进 ---
    @JvmStatic
    fun search(request: BookSearcher.Request, crawler: Crawler, searchPool: ExecutorService?) =
        when (crawler) {
            is OnlineBookSource -> crawler.findBooks(request.name, request.author)
            is SourceContext -> searchBooks(request.name, crawler, searchPool)
            is ChapterCrawler -> searchBooks(request.name, SourceContext(crawler.source), searchPool)
            is SourceCrawler -> searchBooks(request.name, SourceContext(crawler.source), searchPool)
            is WrappedCrawler -> searchBooks(request.name, SourceContext(crawler.delegate.source), searchPool)
            else -> Observable.just(BookResultMap<BookKey, Book>())
        }
    /** The rule source behind a crawler, or null for the online sources and the empty crawler. */
    private fun sourceOf(crawler: Crawler): BookSource? = when (crawler) {
        is ChapterCrawler -> crawler.source
        is SourceCrawler -> crawler.source
        is WrappedCrawler -> crawler.delegate.source
        else -> null
    }

    // --- 详情页：按书源取目录与详情，在 IO 线程取、在主线程回调 ---
    @JvmStatic
    fun loadChapters(book: Book, crawler: Crawler): Observable<List<Chapter>> = when (crawler) {
        is OnlineBookSource -> crawler.getChapters(book)
        else -> sourceOf(crawler)?.let { getChapterList(book, SourceContext(it)) }
            ?: Observable.error(IllegalStateException("no source for ${book.source}"))
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The crawler is routed the same way as in loadChapters. A bare SourceContext is accepted by
     * search, but here it falls to the else branch, where sourceOf returns null. The result is an
     * IllegalStateException naming book.source.
     */
    @JvmStatic
    fun loadContent(book: Book, chapter: Chapter, crawler: Crawler): Observable<String> = when (crawler) {
        is OnlineBookSource -> crawler.getChapterContent(book, chapter)
        else -> sourceOf(crawler)?.let { getChapterContent(chapter, book, SourceContext(it)) }
            ?: Observable.error(IllegalStateException("no source for ${book.source}"))
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The online path calls parseBookDetail with null as its first argument. The clone step is
     * applied only on the rule-source path.
     */
    @JvmStatic
    fun loadBookInfo(book: Book, crawler: Crawler): Observable<Book> = when (crawler) {
        is OnlineBookSource -> crawler.parseBookDetail(null, book)
        // The parsers fill the book in place; a copy is handed on, so the detail page sees a new book.
        else -> sourceOf(crawler)?.let { getBook(book, SourceContext(it)).map { it.clone() } }
            ?: Observable.error(IllegalStateException("no source for ${book.source}"))
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
