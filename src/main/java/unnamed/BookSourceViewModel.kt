/*
 * Builds the sorted, group-filtered list of book sources for the UI, and loads home-page book
 * groups and per-theme book lists from two cached resolvers. reload seeds two built-in sources and
 * reads the repository through an Rx pipeline, then sorts by orderNum, recomputes topCount and
 * publishes through filterByGroup. It runs at construction and again on each value from Tracker
 * channel "1". The sources list is shared state changed by reload, removeSource and moveSource.
 * BookLoader reuses this view model's IO scope and resolver map.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.rule.BookSource
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

class BookSourceViewModel(val owner: LifecycleOwner) : BaseViewModel() {
    private val allGroupLabel = "全部"

    private val sources = ArrayList<BookSource>()
    private var currentGroup = allGroupLabel
    /**
     * Insertion index for sources moved to the top; updateTopCount sets it to one past the last
     * non-network source among the first ten.
     */
    private var topCount = 5

    val sourcesLive = MutableLiveData<List<BookSource>>()
    val groupsLive = MutableLiveData<List<String>>()
    private val pendingLive = MutableLiveData<List<String>>()

    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Keyed by Long so BookLoader can match a theme's source value directly against these keys.
     */
    private val homeApis by lazy {
        hashMapOf(
            5L to ResourceResolver.cache(5),
            1L to ResourceResolver.cache(1),
        )
    }

    /**
     * Starts as an empty list rather than null, because the null-safe plus in loadHomeBooks would
     * silently drop every batch if the value were null.
     */
    val homeBooksLive = MutableLiveData<List<NovelGroup>?>(emptyList())

    init {
        reload()

        // The payload is ignored; any value triggers a full reload.
        Tracker.channel<String>("1").observe(owner) {
            reload()
        }
    }

    private fun loadSources(emitter: ObservableEmitter<Boolean>) {
        val all = BookSourceRepo.all
        val groupSet = mutableSetOf(allGroupLabel)
        all.forEach {
            // Sources without a find-rule URL are kept only when isFamily, and then get no order
            // offset and add no group.
            if (it.findRule == null || TextUtils.isEmpty(it.findRule.url)) {
                if (it.isFamily) {
                    sources.add(it)
                }
            } else {
                // A stored orderNum of 0 becomes 10, tying the built-ins. The stable sort in
                // reload then keeps the built-ins first, since they were added before these.
                it.orderNum = it.orderNum + 10
                sources.add(it)
                val group = it.sourceGroup
                if (!group.isNullOrEmpty()) {
                    groupSet.add(group)
                }
            }
        }

        if (groupSet.isNotEmpty()) {
            groupsLive.postValue(groupSet.toList())
        }
        // The emitted value is unused; onNext is what triggers the sort and publish in reload.
        emitter.onNext(true)
        emitter.onComplete()
    }

    private fun addDefaultSources() {
        val qidianSource = BookSource().apply {
            sourceName = "起點中文網"
            sourceUrl = QidianBookSource::class.java.name
        }
        val qidianGirlSource = BookSource().apply {
            sourceName = "起點女生網"
            sourceUrl = QidianGirlBookSource::class.java.name
        }

        qidianSource.orderNum = 10
        qidianGirlSource.orderNum = 10
        sources.add(qidianSource)
        sources.add(qidianGirlSource)
    }

    /**
     * Neither this nor moveSource republishes sourcesLive, so observers see the change only after
     * the next filterByGroup or reload.
     */
    fun removeSource(source: BookSource) {
        sources.remove(source)
        BookSourceRepo.delete(source)
    }

    private fun updateTopCount() {
        // Example: if sources 0 to 2 are non-network and the rest are network, topCount becomes 3.
        // If none of the first ten is non-network, it keeps its previous value.
        val num = if (sources.size > 10) 10 else sources.size
        for (i in 0 until num) {
            val source = sources[i]
            if (!source.isNetSource) {
                topCount = i + 1
            }
        }
    }

    fun moveSource(source: BookSource, isTop: Boolean) {
        sources.remove(source)
        if (isTop) {
            sources.add(topCount, source)
            BookSourceRepo.moveToTop(source)
        } else {
            // The +50 keeps the source ordered after the others for this session; the repository
            // records the move separately.
            source.orderNum += 50
            sources.add(source)
            BookSourceRepo.moveToBottom(source)
        }
    }

    private fun reload() {
        // Clearing first stops repeated reloads from duplicating entries.
        sources.clear()
        addDefaultSources()

        val upstream = Observable.create { emitter: ObservableEmitter<Boolean> ->
            loadSources(emitter)
        }

        upstream.compose { it.wrapUpstream() }.subscribe(object : SimpleObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(isFin: Boolean) {
                if (sources.size > 1) {
                    sources.sortWith { source1, source2 ->
                        compareValues(source1.orderNum, source2.orderNum)
                    }
                }

                updateTopCount()
                filterByGroup()
            }
        })
    }

    fun filterByGroup(group: String? = null) {
        // A null group keeps the current filter, so reload republishes whatever group was last
        // selected.
        group?.let {
            currentGroup = group
        }

        if (currentGroup == allGroupLabel) {
            // A copy is posted so observers never hold the list that later calls mutate.
            sourcesLive.postValue(sources.toList())
        } else {
            val list = ArrayList<BookSource>()
            sources.filterTo(list) {
                it.containsGroup(currentGroup)
            }
            sourcesLive.postValue(list.toList())
        }
    }

    fun loadHomeBooks(isRandom: Boolean) {
        val old = homeBooksLive.value
        // Any existing content blocks the fetch, so only the first call while the list is empty
        // loads anything.
        if (!old.isNullOrEmpty()) {
            return
        }

        // flatMapMerge runs both resolvers at once and appends batches in completion order;
        // flatMapConcat runs them one by one in map iteration order.
        if (isRandom) {
            homeApis.values
                .asFlow()
                .flatMapMerge {
                    flow {
                        it.feature(1)
                            .catch {
                                it.printStackTrace()
                            }
                            .onEach {
                                it.makeId()
                            }
                            .toList()
                            .also {
                                emit(it)
                            }
                    }
                }
                .onEach {
                    val cache = homeBooksLive.value
                    // Collected on mainScope, so setting value directly is allowed here.
                    homeBooksLive.value = cache?.plus(it)
                }
                .launchIn(mainScope)
        } else {
            homeApis.values
                .asFlow()
                .flatMapConcat {
                    flow {
                        it.feature(1)
                            .catch {
                                it.printStackTrace()
                            }
                            .onEach {
                                it.makeId()
                            }
                            .toList()
                            .also {
                                emit(it)
                            }
                    }
                }
                .onEach {
                    val cache = homeBooksLive.value
                    homeBooksLive.value = cache?.plus(it)
                }
                .launchIn(mainScope)
        }
    }

    override fun onCleared() {
        // Cancelling the IO scope also stops any BookLoader jobs running on it.
        ioScope.cancel()
        mainScope.cancel()
    }

    fun createBookLoader(theme: Theme): BookLoader {
        return BookLoader(this)
    }

    class BookLoader(val vmFinder: BookSourceViewModel) {
        val booksLive = MutableLiveData<List<Book>>()

        fun loadBooks(theme: Theme) {
            vmFinder.ioScope.launch {
                // An unmatched theme source ends the job without posting, leaving booksLive
                // unchanged.
                val api = vmFinder.homeApis[theme.source] ?: return@launch

                // Only page 1 is fetched; the result is posted from the IO thread, hence
                // postValue.
                val books = api.books(1, theme)
                    .toList()

                val array = books.map {
                    BookConverter.toBook(it)
                }

                booksLive.postValue(array)
            }
        }
    }
}
