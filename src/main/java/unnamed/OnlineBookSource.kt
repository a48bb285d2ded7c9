/*
 * Adapts a network client, resolved once from a numeric source id, to the crawler and source
 * interfaces by wrapping its coroutine Flow calls in RxJava Observables. Each public call creates
 * an Observable whose emitter goes to a private helper, which converts Book or Chapter objects
 * through BookMapper, runs the service flow and then emits one value and completes. Some helpers
 * block the subscribing thread with runBlocking, while others launch into ioScope and emit later
 * on an IO thread. The only shared mutable state is categoryMap, which loadGroups fills and
 * getGroups and getGroupKinds read, so groups stay empty until syncGroups or loadGroups has run.
 */
package unnamed

import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.SKind
import com.cynetec.books.greendao.entity.rule.BookSource
import com.microsoft.appcenter.http.HttpResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

class OnlineBookSource(private val sourceUid: Long) :
    OnlineSourceApi, Crawler, SourceInfo {

    // Constructor accepting URI string
    constructor(uri: String) : this(BookMapper.toSid(uri))

    // Constructor accepting BookSource
    constructor(source: BookSource) : this(BookMapper.toSid(source.sourceUrl))

    /**
     * Resolved once when the object is built; every service call goes through this client.
     */
    private val resolvedService: NetworkClient = ResourceResolver.resolveType(sourceUid)
    /**
     * Keyed by catalog title. A catalog entry with a null category is skipped, and a repeated
     * title replaces the earlier list.
     */
    private val categoryMap: MutableMap<String, List<BookKind>> = mutableMapOf()
    /**
     * Jobs launched here outlive the subscribe call, so emitBookDetail and emitChapterContent
     * return at once and emit later on an IO thread.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    companion object {
        @JvmStatic
        fun fromText(text: String?): Observable<String> = Observable.create { emitter ->
            emitText(text, emitter)
        }

        // Runs synchronously on subscribe and always emits exactly one formatted string before
        // completing.
        private fun emitText(s: String?, emitter: ObservableEmitter<String>) {
            val formatted = HtmlUtils.formatHtml(s)
            emitter.onNext(formatted)
            emitter.onComplete()
        }

        // Factory methods
        fun fromSource(source: BookSource): OnlineBookSource = OnlineBookSource(source)

        fun fromUri(uri: String): OnlineBookSource = OnlineBookSource(uri)

        fun isOnlineSource(obj: Any?): Boolean = obj is OnlineBookSource

        /** Builds the crawler of an "@" or family source (BookSourceManager.buildCrawler). */
        @JvmField
        val FACTORY = Factory(::fromSource)
    }

    /**
     * A single-method interface, so a function reference such as ::fromSource can be wrapped as
     * Factory(::fromSource).
     */
    fun interface Factory {
        fun create(source: BookSource): Crawler
    }

    /**
     * Books with blank names are dropped, and the key pairs the name with the author. For example,
     * the books ("A", "x") and ("", "y") give a map with one entry, keyed ("A", "x").
     */
    private fun indexBooks(list: List<Book>): BookResultMap<BookKey, Book> {
        val map = BookResultMap<BookKey, Book>()
        for (book in list) {
            val name = book.name
            if (!StringUtils.isBlank(name)) {
                map.put(BookKey(name, book.author), book)
            }
        }
        return map
    }

    val sid: Long get() = this.sourceUid

    fun getChapters(book: Book): Observable<List<Chapter>> = Observable.create { emitter ->
        emitChapters(book, this, emitter)
    }

    /**
     * The book is updated from the same novel object that was passed to chapters, and only after
     * the chapter list has been mapped.
     */
    private fun emitChapters(book: Book, owner: OnlineBookSource, emitter: ObservableEmitter<List<Chapter>>) {
        // runBlocking parks the calling thread until the first chapter list arrives, so the
        // wrapping Observable must be subscribed off the main thread.
        runBlocking {
            val novel = BookMapper.toNovel(book)
            val flow = owner.resolvedService.chapters(novel)
                .catch { emitter.tryOnError(it) }
            // firstOrNull() takes only the first emission. If the flow fails, catch forwards the
            // error; an empty flow ends in an error too, and tryOnError keeps the second one quiet.
            val novelChapters = flow.firstOrNull()
            if (novelChapters == null) {
                emitter.tryOnError(NoSuchElementException("Flow is empty."))
                return@runBlocking
            }
            val chapters = novelChapters.map { novelChap ->
                BookMapper.toChapter(novelChap)
            }
            BookMapper.updateBook(book, novel)
            emitter.onNext(chapters)
            emitter.onComplete()
        }
    }

    /**
     * A null book returns without emitting or completing, so the Observable stays open. Otherwise
     * launchIn returns at once, and the first full novel is emitted from ioScope.
     */
    private fun emitBookDetail(book: Book?, emitter: ObservableEmitter<Book>) {
        if (book == null) return
        val novel = BookMapper.toNovel(book)
        val flow = resolvedService.fullBook(novel)
            .catch { emitter.tryOnError(it) }
            .onEach { fullNovel ->
                val updatedBook = BookMapper.toBook(fullNovel)
                emitter.onNext(updatedBook)
                emitter.onComplete()
            }
        flow.launchIn(ioScope)
    }

    /**
     * Requests page kind.maxPage and collects every emitted novel into one list. After an error,
     * catch ends the flow normally, but the emitter has already terminated, so RxJava drops the
     * onNext and onComplete that follow.
     */
    private fun emitBooksByKind(
        kind: BookKind,
        owner: OnlineBookSource,
        emitter: ObservableEmitter<List<Book>>
    ) {
        runBlocking {
            val page = kind.maxPage
            val filter = BookMapper.toFilter(kind)
            val flow = owner.resolvedService.books(page, filter)
                .catch { emitter.tryOnError(it) }
                .map { novel -> BookMapper.toBook(novel) }
            val books = flow.toList()
            emitter.onNext(books)
            emitter.onComplete()
        }
    }

    /**
     * Blocks until loadGroups finishes and then emits true, even if the catalog call failed,
     * because loadGroups ignores errors.
     */
    private fun emitLoadGroups(owner: OnlineBookSource, emitter: ObservableEmitter<Boolean>) {
        owner.loadGroups()
        emitter.onNext(true)
        emitter.onComplete()
    }

    fun matchBooks(book: Book, chSource: Boolean): Observable<BookResultMap<BookKey, Book>> =
        Observable.create { emitter ->
            emitBookMatches(this, chSource, book, emitter)
        }

    /**
     * A disabled service yields an empty map without any request. All errors are swallowed, so a
     * partial or empty result is still emitted as success.
     */
    private fun emitBookMatches(
        owner: OnlineBookSource,
        chSource: Boolean,
        book: Book,
        emitter: ObservableEmitter<BookResultMap<BookKey, Book>>
    ) {
        runBlocking {
            if (!owner.resolvedService.isEnabled()) {
                emitter.onNext(BookResultMap<BookKey, Book>())
                emitter.onComplete()
                return@runBlocking
            }
            // The cases are: chSource false gives a name search; chSource true with a client that
            // is not ready also gives a search; only chSource true with a ready client queries
            // sources for the book itself.
            val result = if (!chSource || !owner.resolvedService.isReady()) {
                owner.resolvedService.search(1, book.name, book.author)
                    .catch { /* ignore */ }
                    .flatMapConcat { it.asFlow() }
                    .map { BookMapper.toBook(it) }
                    .toList()
            } else {
                val novel = BookMapper.toNovel(book)
                owner.resolvedService.sources(novel)
                    .catch { /* ignore */ }
                    .map { BookMapper.toBook(it) }
                    .toList()
            }
            val indexed = owner.indexBooks(result)
            emitter.onNext(indexed)
            emitter.onComplete()
        }
    }

    fun findBooks(name: String, author: String?): Observable<BookResultMap<BookKey, Book>> =
        Observable.create { emitter ->
            emitSearchByName(this, name, author, emitter)
        }

    /**
     * Works like the search branch of emitBookMatches, except that errors reach the subscriber.
     * The later onNext and onComplete are then dropped.
     */
    private fun emitSearchByName(
        owner: OnlineBookSource,
        name: String,
        author: String?,
        emitter: ObservableEmitter<BookResultMap<BookKey, Book>>
    ) {
        runBlocking {
            val searchFlow = owner.resolvedService.search(1, name, author)
                .catch { emitter.tryOnError(it) }
                .flatMapConcat { it.asFlow() }
                .map { BookMapper.toBook(it) }
            val books = searchFlow.toList()
            emitter.onNext(owner.indexBooks(books))
            emitter.onComplete()
        }
    }

    /**
     * Blocks the caller while it reads catalog page 1. Errors are ignored, so categoryMap may be
     * only partly filled.
     */
    fun loadGroups() {
        runBlocking {
            resolvedService.catalog(1)
                .catch { /* ignore */ }
                .onEach { info ->
                    val categoryName = info.title
                    val infoCategory = info.category
                    if (infoCategory != null) {
                        val kinds = infoCategory.map { BookMapper.toKind(it) }
                        categoryMap[categoryName] = kinds
                    }
                }
                .collect()
        }
    }

    fun getChapterContent(book: Book, chapter: Chapter): Observable<String> = Observable.create { emitter ->
        emitChapterContent(chapter, this, emitter)
    }

    /**
     * Returns without blocking; the content of the first text emission is sent from ioScope and
     * ends the stream.
     */
    private fun emitChapterContent(
        chapter: Chapter,
        owner: OnlineBookSource,
        emitter: ObservableEmitter<String>
    ) {
        // Only the chapter url is set; everything else keeps its defaults
        val novelChapter = NovelChapter(url = chapter.url)
        owner.resolvedService.text(novelChapter)
            .catch { emitter.tryOnError(it) }
            .onEach { txt ->
                emitter.onNext(txt.content)
                emitter.onComplete()
            }
            .launchIn(ioScope)
    }

    /**
     * Recomputed from the client on each access.
     */
    val entity: SourceEntity get() = BookMapper.toEntity(resolvedService)

    // Overridden properties with fixed values
    override fun getCharset(): String = "utf-8"

    override fun getEncoding(): String = "utf-8"

    override fun getHeaders(): Map<String, String> = emptyMap()

    override fun getReferer(): String = ""

    /**
     * Built from the source id, not from the client.
     */
    override fun getKindName(): String {
        return SKind(sourceUid).toString()
    }

    /**
     * Taken from the client on each call.
     */
    override fun getName(): String = resolvedService.name

    // Required method implementations
    override fun getSearchUrl(): String {
        TODO("Not yet implemented")
    }

    override fun parseClueInfo(html: String?, book: Book?): Book? = null

    override fun isLoginRequired(): Boolean? = false

    override fun supportsSearch(): Boolean = false

    /**
     * mutableMapOf keeps insertion order, so the groups follow the order of the catalog. The list
     * is empty before any group load.
     */
    override fun getGroups(): List<String> = categoryMap.keys.toList()

    override fun getGroupKinds(key: String): List<BookKind>? = categoryMap[key]

    override fun syncGroups(): Observable<Boolean> = Observable.create { emitter ->
        emitLoadGroups(this, emitter)
    }

    /**
     * The response is not read; books are fetched again through the client for the given kind.
     */
    override fun parseBooks(strResponse: HttpResponse?, kind: BookKind): Observable<List<Book>> = Observable.create { emitter ->
        emitBooksByKind(kind, this, emitter)
    }

    override fun parseChapters(response: HttpResponse?): Observable<List<Chapter>> {
        TODO("Not yet implemented")
    }

    override fun parseContent(response: HttpResponse?): Observable<String> {
        TODO("Not yet implemented")
    }

    /**
     * The response is not read; the detail comes from the client's fullBook call.
     */
    override fun parseBookDetail(strResponse: HttpResponse?, book: Book?): Observable<Book> = Observable.create { emitter ->
        emitBookDetail(book, emitter)
    }

    override fun parseSearchResults(response: HttpResponse?): Observable<BookResultMap<BookKey, Book>> {
        TODO("Not yet implemented")
    }
}
