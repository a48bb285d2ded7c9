package unnamed

import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.application.App
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The books one source finds for a keyword (the detail page's related books), handed to the callback on the main thread. */
class RelatedBooksSearch {
    private var sourceUrl: String? = null
    private var page = 1
    private var callback: ((List<Book>) -> Unit)? = null

    fun setSource(sourceUrl: String) = apply { this.sourceUrl = sourceUrl }

    fun setPage(page: Int) = apply { this.page = page }

    fun setCallback(callback: (List<Book>) -> Unit) = apply { this.callback = callback }

    fun search(keyword: String) {
        // Without a source, search returns at once and the callback is never called.
        val crawler = BookSourceManager.getCrawler(sourceUrl ?: return)
        // Results arrive keyed in a map, and the callback gets its values in iteration order.
        // Errors are only printed, and only in debug builds.
        BookCrawler.search(BookSearcher.Request(keyword), crawler, null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback?.invoke(it.values.toList()) }, { if (App.isDebug()) it.printStackTrace() })
    }
}
