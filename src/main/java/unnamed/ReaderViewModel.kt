/*
 * Backs a book-store reader screen by fetching themes, catalog filters, books, book-list pages and
 * an author's other books from a BookStore, then publishing each result through its own LiveData.
 * restoreSelection fetches the themes and posts them. The observer that loadThemes registers then
 * picks the theme at selectedIndex and hands it to selectTheme. selectTheme either loads theme
 * groups or fetches catalogs, and the catalogs flow through loadCatalogs into loadContent.
 * loadBookPage sends a book to loadChapters or loadAuthorBooks. All paging paths share
 * currentPage, and the loaders also toggle bookListMode.
 */
package unnamed

import com.cynetec.books.greendao.entity.Book
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable

/**
 * The owner is the lifecycle that the themes observer is bound to. Construction throws if
 * vmOption.crawler is null, because of the non-null assertion in init.
 */
class ReaderViewModel(private val owner: LifecycleOwner, private val vmOption: VmOption) : BaseViewModel() {
    private var loaded = false
    /**
     * Set false while a chapter page is pending and true when one arrives. loadContent sets it to
     * whether the filtered page held any books.
     */
    private var bookListMode = true
    /**
     * Index into the themes list that the observer in loadThemes selects. restoreSelection moves
     * it to vmOption.theme's position.
     */
    private var selectedIndex: Int
    /**
     * Shared by loadChapters, loadAuthorBooks and loadContent. getNextPage and getNextCatalogPage
     * increment whatever page the last of these set.
     */
    private var currentPage: Int
    private val titles = MutableLiveData<List<String>>()
    private val themes = MutableLiveData<List<Theme>>()
    private val catalogCategorize = MutableLiveData<List<Catalog>>()
    private val books = MutableLiveData<List<Book>>()
    private val chapterGroups = MutableLiveData<List<ThemeGroup>>()
    private val contentLoading = MutableLiveData<Boolean>()
    private val loadingState = MutableLiveData<Boolean>()
    private val currentBook = MutableLiveData<Book>()
    private val bookCollected = MutableLiveData<Boolean>()
    private val repository: BookStore
    private val themeSelector: ThemeSelector
    private val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * Used where LiveData is written through value, which needs the main thread.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    private var bookDao: BookManager

    /** False once a book list's page comes back empty: the list has no further page. */
    var canLoadMoreBooks = true
        private set

    init {
        currentPage = 1
        selectedIndex = 0
        this.bookDao = BookManager.getInstance()
        // The non-null assertion throws here when the option carries no crawler.
        this.repository = vmOption.crawler!!
        themeSelector = ThemeSelector()
    }

    fun getTitle(): String {
        return repository.getName() ?: "書城"
    }

    /**
     * Sets currentBook first, because both loaders read it and return early when it is null.
     */
    fun loadBookPage(p: Int, book: Book) {
        currentBook.setValue(book)
        if (book.isBookList) {
            bookListMode = true
            loadChapters(p)
        } else {
            bookListMode = false
            loadAuthorBooks(p)
        }
    }

    fun loadThemes() {
        // The guard registers the themes observer only once; repeat calls would stack observers
        // that each reselect the theme.
        if (loaded) return
        loaded = true
        themes.observe(owner) { themeList ->
            val theme = themeList.getOrNull(selectedIndex)
            if (theme != null) {
                // For themes whose state is not 1, selectTheme then replaces the template again,
                // passing true.
                themeSelector.replaceTemplate(theme)
                selectTheme(theme)
            }
        }
    }

    fun toggleBookCollection(book: Book) {
        // A null collection state counts as not collected, so the else path saves the book.
        if (bookCollected.value ?: false) {
            bookDao.deleteBook(book.id)
            bookCollected.setValue(false)
            return
        }

        book.noReadNum = 0
        book.chapterTotalNum = 0
        book.type = "BL"
        // historyChapterId stores the save time, formatted to the minute, not a chapter id.
        book.historyChapterId = SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.TAIWAN
        ).format(Date()).toString()
        book.newestChapterTitle = "收藏書單"
        book.groupId = BookGroups.getDefaultGroupId()
        bookDao.saveBook(book)
        bookCollected.setValue(true)
    }

    fun loadAuthorBooks(page: Int) {
        loadingState.setValue(true)
        currentPage = page
        val bookAll = mutableListOf<Book>() // the books found in every source
        // Needs currentBook from loadBookPage; without it nothing is searched.
        val currentBook = currentBook.value ?: return
        val auth = currentBook.author
        val resource = listOf(1L, 4L, 5L) // the three source types searched
        ioScope.launch {
            // Sources are searched one after another, since toList suspends until each search flow
            // ends.
            for (cacheId in resource) {
                val found = ResourceResolver.cache(cacheId).search(
                    page,
                    "",
                    auth
                )
                    .catch { t ->
                        t.printStackTrace()
                    }
                    .flatMapConcat { it.asFlow() }
                    .filter { it.author == auth }
                    .map { BookMapper.toBook(it) }
                    .toList()
                bookAll.addAll(found)
            }

            // Runs only once every source has been searched.
            val newbooks = bookAll.distinctBy { it.name }
            books.postValue(newbooks)
            loadingState.postValue(false)
        }
    }

    fun loadChapters(page: Int) {
        loadingState.setValue(true)
        val isFirstPage = page == 1
        currentPage = page
        val book = currentBook.value ?: return
        if (isFirstPage) {
            // check book is collected
            bookCollected.setValue(BookManager.getInstance().getBook(book.id) != null)
        }
        bookListMode = false
        // onCompletion clears the loading flag even when the fetch fails or emits nothing.
        repository.fetchNovelInfo(page, BookMapper.toNovel(book), null).catch { t ->
            t.printStackTrace()
        }.onEach { bookGroup ->
            bookListMode = true

            val bookArr = bookGroup.items.map { BookMapper.toBook(it as Novel) }.toList()
            // An empty page marks the end of the list.
            canLoadMoreBooks = bookArr.isNotEmpty()
            if (isFirstPage) {
                // Page 1 publishes a copy of the current book that keeps the original author and
                // takes the group's description only if it is longer (for example 120 characters
                // over 40).
                val bookDetail = currentBook.value?.clone()
                if (bookDetail is Book) {
                    bookDetail.author = book.author

                    if (bookGroup.description.length > bookDetail.desc.length) bookDetail.desc =
                        bookGroup.description
                }
                // A null is passed on when there was no current book to copy.
                currentBook.postValue(bookDetail)
                books.postValue(bookArr)
            } else {
                // Later pages append to the list that page 1 must already have posted.
                books.postValue(books.value!! + bookArr)
            }
            loadingState.postValue(false)
        }.onCompletion { loadingState.postValue(false) }.launchIn(ioScope)
    }

    fun getNextPage() {
        currentPage++
        loadChapters(currentPage)
    }

    fun loadContent(p: Int, theme: Theme) {
        val isFirstPage = p == 1
        bookListMode = true
        // contentLoading is reset on every call; loadThemeGroups sets it true.
        contentLoading.postValue(false)
        // Only page 1 drives the loading indicator, which onComplete or onError clears.
        if (isFirstPage) loadingState.setValue(true)
        repository.searchBooks(p, theme, null).subscribe(object : BaseObserver<List<Book>>() {
            override fun onComplete() {
                if (isFirstPage) loadingState.postValue(false)
                super.onComplete()
            }

            override fun onNext(items: List<Book>) {
                // Books missing a name or an author are dropped before counting.
                val newBooks = items.filter { it.name.isNotEmpty() && it.author.isNotEmpty() }.toList()
                // A page left empty after filtering turns bookListMode off.
                bookListMode = newBooks.isNotEmpty()

                // Page 1 replaces the list and later pages append to it, in the order the pages
                // came, on the main thread (mainScope's dispatcher): a page read beside a pending
                // post would append to the list that page 1 replaces.
                mainScope.launch {
                    if (1 == p) books.value = newBooks
                    else books.value = books.value!! + newBooks
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                if (isFirstPage) loadingState.postValue(false)
            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    /**
     * init catalogs
     */
    fun loadCatalogs(items: List<Catalog>) {
        // Restarts paging from page 1 with a template rebuilt from the new catalogs.
        currentPage = 1
        themeSelector.indexCatalogs(items)
        loadContent(currentPage, themeSelector.buildTemplate())
    }

    /**
     * change selected catalog
     */
    fun selectCatalog(catalog: Catalog) {
        // Adds the chosen catalog to the template's filters and reloads from page 1.
        currentPage = 1
        themeSelector.addCatalog(catalog)
        loadContent(currentPage, themeSelector.buildTemplate())
    }

    /**
     * load catalog list after select theme
     */
    fun loadCatalogList(page: Int, theme: Theme?) {
        loadingState.setValue(true)
        ioScope.launch {
            // Fetch errors are swallowed, so a failure posts an empty or partial catalog list.
            val newList = repository.fetchThemeBooks(page, theme, null).catch { }.toList()
            catalogCategorize.postValue(newList)

            // Switches to the main thread, because loadContent writes loadingState through
            // setValue.
            mainScope.launch {
                loadCatalogs(newList)
            }
        }
    }

    fun selectTheme(theme: Theme) {
        // Themes with state 1 show theme groups instead of catalog filters and books.
        if (1 == theme.state) loadThemeGroups(1)
        else {
            currentPage = 1
            // then dispatch selected theme
            themeSelector.replaceTemplate(theme, true)
            // A theme opened with its filters chosen (ExplorerActivity.start with a Theme) starts on them.
            vmOption.theme?.takeIf { it.id == theme.id }?.catalog?.forEach { themeSelector.addCatalog(it) }
            loadCatalogList(currentPage, theme)
        }
    }

    /**
     * load theme group list
     */
    fun loadThemeGroups(page: Int) {
        // Both flags are set through setValue, so this must be called on the main thread.
        contentLoading.setValue(true)
        loadingState.setValue(true)
        ioScope.launch {
            val newList = repository.fetchNovelDetail(page, null).catch { }.toList()
                .filter { it.books.isNotEmpty() }
            chapterGroups.postValue(newList)
            loadingState.postValue(false)
        }
    }

    fun getNextCatalogPage() {
        // Advances the catalog content paging with the template as it currently stands.
        currentPage++
        loadContent(currentPage, themeSelector.buildTemplate())
    }

    fun restoreSelection() {
        // Registers the themes observer before the fetch, so the posted list below reaches it.
        loadThemes()
        ioScope.launch {
            // Only the first page of themes is fetched.
            val themeList = repository.fetchThemes(1, null).catch { t -> t.printStackTrace() }.toList()
            val oldTheme = vmOption.theme
            if (oldTheme != null) {
                // A theme no longer in the list gives -1, which falls back to the first theme.
                selectedIndex =
                    themeList.indexOfFirst { it.id == oldTheme.id }
                if (selectedIndex < 0) selectedIndex = 0
            }
            // selectedIndex is updated before this post, so the observer selects the restored
            // theme.
            themes.postValue(themeList)
        }
    }

    fun getBookListMode(): Boolean {
        return this.bookListMode
    }

    fun setBookListMode(bookListMode: Boolean) {
        this.bookListMode = bookListMode
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return this.loadingState
    }

    fun getCatalogs(): MutableLiveData<List<Catalog>> {
        return this.catalogCategorize
    }

    fun getChapterGroups(): MutableLiveData<List<ThemeGroup>> {
        return this.chapterGroups
    }

    fun getBookCollected(): MutableLiveData<Boolean> {
        return this.bookCollected
    }

    fun getBooks(): MutableLiveData<List<Book>> {
        return this.books
    }

    fun getContentLoading(): MutableLiveData<Boolean> {
        return this.contentLoading
    }

    fun getCurrentBook(): MutableLiveData<Book> {
        return this.currentBook
    }

    fun getThemes(): MutableLiveData<List<Theme>> {
        return this.themes
    }

    fun getVmOption(): VmOption {
        return this.vmOption
    }

    fun getRepository(): BookStore {
        return this.repository
    }

    fun getThemeSelector(): ThemeSelector {
        return this.themeSelector
    }

    fun getSelectedIndex(): Int {
        return this.selectedIndex
    }

    /**
     * Takes effect only on the next themes emission the observer sees.
     */
    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

}
