/*
 * Adapts an OnlineSource crawler to the ExplorerSource interface by passing each request's page,
 * filter and options straight to the matching crawler call. The flow results are returned lazily
 * with their errors caught, and the detail flow rewraps its items as Book objects. Search instead
 * runs the crawler's book flow in a coroutine and delivers the collected list through an RxJava
 * Observable.
 */
package unnamed

import com.cynetec.books.greendao.entity.Book
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

class RemoteBookSource constructor(val crawler: OnlineSource) : ExplorerSource {
    /**
     * This scope is used only by emitBookList, so book searches collect on the IO dispatcher
     * rather than on the subscriber's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun fetchNovelDetail(page: Int, opt: FilterOptions?): Flow<NovelDetail> {
        return crawler.feature(page, opt).catch {
            // errors end the flow without emitting anything
        }.map {
            // Each emitted detail keeps its other fields unchanged, while its items are converted
            // to Book.
            NovelDetail(
                it.config,
                it.description,
                it.items.map { item -> (item as NovelInfo).toBook() },
                it.type,
                it.img,
                it.name
            )
        }
    }

    override fun fetchNovelInfo(
        page: Int,
        novel: NovelInfo,
        opt: FilterOptions?
    ): Flow<NovelGroup> {
        return crawler.fetchNovelDetail(page, novel, opt).catch {
            // errors end the flow without emitting anything
        }
    }

    override fun fetchThemeBooks(
        page: Int,
        theme: Theme?,
        opt: FilterOptions?
    ): Flow<ThemeBooks> {
        return crawler.catalog(page, theme, opt).catch {
            // errors end the flow without emitting anything
        }
    }

    override fun searchBooks(page: Int, filter: Any?, opt: FilterOptions?): Observable<List<Book>> {
        // The crawl starts only when the Observable is subscribed, and each subscription launches
        // its own crawl.
        return Observable.create { emitter ->
            emitBookList(page, filter, opt, emitter)
        }
    }

    override fun fetchThemes(page: Int, opt: FilterOptions?): Flow<Theme> {
        return crawler.themes(page, opt).catch {
            // errors end the flow without emitting anything
        }
    }

    private fun emitBookList(
        page: Int,
        filter: Any?,
        opt: FilterOptions?,
        emitter: ObservableEmitter<List<Book>>
    ) {
        scope.launch {
            val list = crawler.books(page, filter, opt).catch {
                // errors end the flow without emitting anything
            }.map {
                it.toBook()
            }.toList()
            // Because catch swallows failures, a failed crawl still delivers the books that
            // arrived before the error, possibly an empty list, followed by onComplete rather than
            // onError.
            emitter.onNext(list)
            emitter.onComplete()
        }
    }

    override fun getName(): String {
        return crawler.name
    }
}
