package unnamed

import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.rule.BookSource
import java.util.concurrent.ExecutorService

/**
 * All fetches run in one shared scope tied to this object, so the crawler's work stays in that
 * scope rather than in the scope of whoever subscribes.
 */
object BookCrawler : BaseRepository(App.b()) {
    /**
     * This scope is passed to every repository call below.
     */
    private val scope = ScopeUtil.scopeOf(this@BookCrawler)

    // --- 列表抓取 ---
    fun getBookList(url: String, fc: FetchContext, page: Int) = Observable.create<List<Book>> { emitter ->
        // 链接里没有分页参数时，只有第一页
        if (!url.contains("page") && page > 1) {
            // Without a "page" parameter in the link there is only a first page, so any later page
            // ends the stream with an error instead of repeating page one.
            emitter.onError(NoNextPageException("沒有下一頁"))
            return@create
        }

        // Page numbers start at 1; page 1 is fetched even when the link has no page parameter.
        ScopedTask.onFinally(
            ScopedTask.onError(
                // 调用仓库的列表核心
                ScopedTask.onEach(BookRepository.fetchBookList(scope, fc.source, url, page)) { _, list ->
                    emitter.onNext(list)
                },
                onError = { _, t -> emitter.onError(t) }
            ),
            onFinally = { _ -> emitter.onComplete() }
        )
    }

    // --- 章节抓取 ---
    fun getChapterList(book: Book, sourceContext: SourceContext) = Observable.create<List<Chapter>> { emitter ->
        ScopedTask.onFinally(
            ScopedTask.onError(
                // 调用仓库的章节核心
                ScopedTask.onEach(BookRepository.fetchChapterList(scope, sourceContext.source, book)) { _, chapters ->
                    emitter.onNext(chapters)
                },
                onError = { _, t -> emitter.onError(t) }
            ),
            onFinally = { _ -> emitter.onComplete() }
        )
    }

    // --- 详情抓取 ---
    fun getBook(book: Book, sourceContext: SourceContext) = Observable.create<Book> { emitter ->
        ScopedTask.onFinally(
            ScopedTask.onError(
                // 调用仓库的详情核心
                ScopedTask.onEach(BookRepository.fetchBook(scope, sourceContext.source, book)) { _, it ->
                    emitter.onNext(it)
                },
                onError = { _, t -> emitter.onError(t) }
            ),
            onFinally = { _ -> emitter.onComplete() }
        )
    }

    // --- 内文抓取 ---
    fun getChapterContent(chapter: Chapter, book: Book, sourceContext: SourceContext) =
        Observable.create<String> { emitter ->
            ScopedTask.onFinally(
                ScopedTask.onError(
                    // 调用仓库的内容核心
                    ScopedTask.onEach(
                        BookRepository.fetchChapterContent(scope, sourceContext.source, book, chapter)
                    ) { _, content ->
                        emitter.onNext(content)
                    },
                    onError = { _, t -> emitter.onError(t) }
                ),
                onFinally = { _ -> emitter.onComplete() }
            )
        }

    // --- 搜索 ---
    fun searchBooks(
        key: String,
        sourceContext: SourceContext,
        searchPool: ExecutorService?
    ) = Observable.create<BookResultMap<BookKey, Book>> { emitter ->
        val throttle = sourceContext.throttle
        // The throttle is marked before the search starts and applied after each result, so the
        // wait it imposes is measured from the start of this request.
        throttle.markStart()

        // Each fetch is wrapped the same way: results go to onNext, a failure goes to onError, and
        // onComplete is always called last. After an error, the completion call is ignored by the
        // emitter.
        ScopedTask.onFinally(
            ScopedTask.onError(
                ScopedTask.onEach(
                    // 调用仓库的搜索核心
                    BookRepository.search(
                        scope = scope,
                        source = sourceContext.source,
                        key = key,
                        1,
                        dispatcher = searchPool?.asCoroutineDispatcher() ?: Dispatchers.IO
                    ).timeout(30000L) // 30s 超时
                ) { _, data ->
                    throttle.applyThrottle()
                    // 封装成 Map 发出
                    emitter.onNext(sourceContext.toResultMap(data))
                },
                onError = { _, t -> emitter.onError(t) }
            ),
            onFinally = { _ -> emitter.onComplete() }
        )
    }
}
