package unnamed

import com.cynetec.books.greendao.entity.Book
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

class ReaderViewModel(private val owner: aq1, private val vmOption: VmOption) : BaseViewModel() {
    private var loaded = false
    private var bookListMode = true
    private var selectedIndex: Int
    private var currentPage: Int
    private val titles = g32<List<String>>()
    private val themes = g32<List<Theme>>()
    private val catalogCategorize = g32<List<Catalog>>()
    private val books = g32<List<Book>>()
    private val chapterGroups = g32<List<ThemeGroup>>()
    private val contentLoading = g32<Boolean>()
    private val loadingState = g32<Boolean>()
    private val currentBook = g32<Book>()
    private val bookCollected = g32<Boolean>()
    private val repository: BookStore
    private val themeSelector: ThemeSelector
    private val mainScope = CoroutineScope(xj0.b())
    private val ioScope = CoroutineScope(xj0.c())

    private var bookDao: BookManager

    init {
        currentPage = 1
        selectedIndex = 0
        this.bookDao = BookManager.getInstance()
        this.repository = vmOption.bookStore!!
        themeSelector = ThemeSelector()
    }

    fun getTitle(): String {
        return repository.name ?: "書城"
    }

    fun loadBookPage(p: Int, book: Book) {
        currentBook.p(book)
        if ((book.isBookList)) {
            bookListMode = true
            loadChapters(p)
        } else {
            bookListMode = false
            loadAuthorBooks(p)
        }
    }

    fun loadThemes() {
        // Runs only once per view model, so the theme observer is never registered twice.
        if (loaded) return
        loaded = true
        themes.j(owner) { themeList ->
            val theme = themeList.getOrNull(selectedIndex)
            if (theme != null) {
                themeSelector.selectTheme(theme)
                selectTheme(theme)
            }
        }
    }

    fun toggleBookCollection(book: Book) {
        // A missing value counts as not collected, so the first tap adds the book.
        if (bookCollected.f() ?: false) {
            bookDao.removeBook(book.id)
            bookCollected.p(false)
            return
        }

        book.noReadNum = 0
        book.chapterTotalNum = 0
        // "BL" marks the stored entry as a collected book list.
        book.type = "BL"
        // Stores the time of collection, formatted like "yyyy-MM-dd HH:mm" (16 characters), in the
        // history chapter field.
        book.historyChapterId = SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.TAIWAN
        ).format(Date()).toString()
        book.newestChapterTitle = "收藏書單"
        book.groupId = BookGroups.groupId()
        bookDao.addBook(book)
        bookCollected.p(true)
    }

    fun loadAuthorBooks(page: Int) {
        loadingState.p(true)
        currentPage = page
        val bookAll = mutableListOf<Book>() // ← 建立一個容器接所有書籍
        val currentBook = currentBook.f() ?: return
        val auth = currentBook.author
        val resource = listOf(1L, 4L, 5L) // 你這裡的三個來源
        mainScope.launch {
            for (cacheId in resource) {
                // Sources are queried one after another inside a single coroutine. Each search's
                // errors are caught, so a failing source adds whatever it emitted before failing
                // and the loop moves on to the next one.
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

            // 這裡的“所有來源獲取完”才會執行
            val newbooks = bookAll.distinctBy { it.name }
            books.n(newbooks)
            loadingState.n(false)
        }
    }

    fun loadChapters(page: Int) {
        loadingState.p(true)
        val isFirstPage = page == 1
        currentPage = page
        val book = currentBook.f() ?: return
        if (isFirstPage) {
            // check book is collected
            bookCollected.p(BookManager.getInstance().getBook(book.id) != null)
        }
        // Stays false until a page actually arrives from the repository, then is set back to true.
        bookListMode = false
        repository.bookList(page, BookMapper.toQuery(book)).catch { t ->
            t.printStackTrace()
        }.onEach { bookGroup ->
            bookListMode = true

            val bookArr = bookGroup.items.map { BookMapper.toBook(it as Novel) }.toList()
            if (isFirstPage) {
                val bookDetail = currentBook.f()?.clone()
                if (bookDetail is Book) {
                    bookDetail.author = book.author

                    // The description from the list response replaces the stored one only when it
                    // is longer.
                    if (bookGroup.description.length > bookDetail.desc.length) bookDetail.desc =
                        bookGroup.description
                }
                // A null is passed on when the clone is not a Book.
                currentBook.n(bookDetail as? Book)
                books.n(bookArr)
            } else {
                // Later pages are appended to the current list, so page 1 must have filled books
                // before getNextPage is called.
                books.n(books.f()!! + bookArr)
            }
            loadingState.n(false)
        }.launchIn(mainScope)
    }

    fun getNextPage() {
        currentPage++
        loadChapters(currentPage)
    }

    fun loadContent(p: Int, theme: Theme) {
        val isFirstPage = p == 1
        bookListMode = true
        contentLoading.n(false)
        // Only the first page toggles the loading flag, so paging further does not show the
        // full-screen loading state again.
        if (isFirstPage) loadingState.p(true)
        repository.themeBooks(p, theme).a(object : BaseObserver<List<Book>>() {
            override fun onComplete() {
                if (isFirstPage) loadingState.n(false)
                super.onComplete()
            }

            override fun onNext(items: List<Book>) {
                // Entries with an empty name or author are dropped. An empty result turns
                // bookListMode off, which signals that no further page has content.
                val newBooks = items.filter { it.name.isNotEmpty() && it.author.isNotEmpty() }.toList()
                bookListMode = newBooks.isNotEmpty()

                // Page 1 replaces the list and later pages append to it.
                if (1 == p) books.n(newBooks)
                else books.n(books.f()!! + newBooks)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onSubscribe(d: ck0) {

            }
        })
    }

    /**
     * init catalogs
     */
    fun loadCatalogs(items: List<Catalog>) {
        // Resets paging so getNextCatalogPage continues from page 2 of the new selection.
        currentPage = 1
        themeSelector.setCatalogs(items)
        loadContent(currentPage, themeSelector.selectedTheme())
    }

    /**
     * change selected catalog
     */
    fun selectCatalog(catalog: Catalog) {
        // Changing the catalog restarts paging from page 1.
        currentPage = 1
        themeSelector.selectCatalog(catalog)
        loadContent(currentPage, themeSelector.selectedTheme())
    }

    /**
     * load catalog list after select theme
     */
    fun loadCatalogList(page: Int, theme: Theme?) {
        loadingState.p(true)
        mainScope.launch {
            val newList = repository.catalogs(page, theme).catch { }.toList()
            // Catalogs are published before the content for the selected theme is requested.
            catalogCategorize.n(newList)

            ioScope.launch {
                loadCatalogs(newList)
            }
        }
    }

    fun selectTheme(theme: Theme) {
        // Themes of type 1 show theme groups. Every other type shows catalogs, which then load the
        // first content page.
        if (1 == theme.type) loadThemeGroups(1)
        else {
            currentPage = 1
            // then dispatch selected theme
            themeSelector.selectTheme(theme, true)
            loadCatalogList(currentPage, theme)
        }
    }

    /**
     * load theme group list
     */
    fun loadThemeGroups(page: Int) {
        contentLoading.p(true)
        loadingState.p(true)
        mainScope.launch {
            val newList = repository.themeGroups(page).catch { }.toList()
                .filter { it.items != null && it.items!!.isNotEmpty() }
            chapterGroups.n(newList)
            loadingState.n(false)
        }
    }

    fun getNextCatalogPage() {
        currentPage++
        loadContent(currentPage, themeSelector.selectedTheme())
    }

    fun restoreSelection() {
        loadThemes()
        mainScope.launch {
            // Only the first page of themes is fetched. This local value shadows the repository
            // property.
            val repository = repository.themes(1).catch { t -> t.printStackTrace() }.toList()
            val oldTheme = vmOption.theme
            if (oldTheme != null) {
                // indexOfFirst gives -1 when the saved theme is no longer listed, so the selection
                // falls back to the first theme.
                selectedIndex =
                    repository.indexOfFirst { it.id == oldTheme.id }
                if ((selectedIndex < 0)) selectedIndex = 0
            }
            themes.n(repository)
        }
    }

    fun getBookListMode(): Boolean {
        return this.bookListMode
    }

    fun setBookListMode(bookListMode: Boolean) {
        this.bookListMode = bookListMode
    }

    fun getLoadingState(): g32<Boolean> {
        return this.loadingState
    }

    fun getCatalogs(): g32<List<Catalog>> {
        return this.catalogCategorize
    }

    fun getChapterGroups(): g32<List<ThemeGroup>> {
        return this.chapterGroups
    }

    fun getBookCollected(): g32<Boolean> {
        return this.bookCollected
    }

    fun getBooks(): g32<List<Book>> {
        return this.books
    }

    fun getContentLoading(): g32<Boolean> {
        return this.contentLoading
    }

    fun getCurrentBook(): g32<Book> {
        return this.currentBook
    }

    fun getThemes(): g32<List<Theme>> {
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

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

}
