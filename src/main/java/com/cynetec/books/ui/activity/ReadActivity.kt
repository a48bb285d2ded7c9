/*
 * Shows a book for reading. initData takes the chapter list from ChapterRepository or, failing
 * that, loads it through the book's source crawler and stores it; onChapters then builds the
 * PageLoader shared with the PageView and opens the chosen chapter. loadChapter uses the loader's
 * text when it has it or fetches and saves it, and every shown chapter or turned page writes the
 * reading place back to the shelf through saveRecord. Menu callbacks route setting changes into
 * relayout, applyColors or saveCustomStyle, and the Rx subscriptions live in one
 * CompositeDisposable released in onDestroy.
 */
package com.cynetec.books.ui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ScrollView
import android.widget.TextView
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.service.DailyCheckService
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.ui.popmenu.CustomizeComMenu
import com.cynetec.books.ui.popmenu.ReadSettingMenu
import com.cynetec.books.widget.page.PageLoader
import com.cynetec.books.widget.page.PageMode
import com.cynetec.books.widget.page.PageView
import com.novel.library.R
import io.reactivex.disposables.CompositeDisposable
import unnamed.BaseActivity
import unnamed.BookCrawler
import unnamed.BookshelfRepository
import unnamed.BookSourceManager
import unnamed.ChapterRepository
import unnamed.IntentBookHelper
import unnamed.SettingsProvider
import unnamed.StringUtils
import unnamed.ToastUtils

/**
 * The reader: opens a book (handed over with IntentBookHelper) at a chapter, loads the chapter's
 * text from its cache or through the book's source, shows it in pages, turns them, keeps the
 * reading place on the book and opens the settings menus and the search inside the book.
 */
class ReadActivity : BaseActivity<Any>(), PageView.TouchListener, ReadSettingMenu.SettingsListener,
    CustomizeComMenu.MenuListener {

    companion object {
        /** The chapter's index to open; without it the book's reading place. */
        const val EXTRA_CHAPTER = "chapterNum"
        /** The offset in the chapter's text to open at (with EXTRA_CHAPTER). */
        const val EXTRA_POSITION = "position"
        /**
         * Request code for SearchWordActivity; onActivityResult reacts only to this code with
         * RESULT_OK and data, reading the chapter and offset from EXTRA_CHAPTER and
         * EXTRA_POSITION.
         */
        const val REQUEST_SEARCH = 1011

        /** Opens the book at its reading place, or at chapter [chapterNum] when it is not -1. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, book: Book, chapterNum: Int = -1, position: Int = 0) {
            val intent = Intent(context, ReadActivity::class.java)
            IntentBookHelper.getInstance().putObject(intent, book)
            // The offset is only added together with a chapter; with chapterNum -1 neither extra
            // is set and onChapters falls back to the book's stored place.
            if (chapterNum >= 0) intent.putExtra(EXTRA_CHAPTER, chapterNum).putExtra(EXTRA_POSITION, position)
            context.startActivity(intent)
        }
    }

    lateinit var book: Book
    var chapters: List<Chapter> = emptyList()
    /**
     * Null until the chapter list is known; the methods that need it return early while it is
     * null, so a touch or setting change before then does nothing.
     */
    var pageLoader: PageLoader? = null
    private val disposables = CompositeDisposable()
    private lateinit var pageView: PageView
    private lateinit var scrollView: ScrollView
    private lateinit var pageInfo: TextView
    private lateinit var readSettingMenu: ReadSettingMenu
    private lateinit var customizeComMenu: CustomizeComMenu

    override fun initLayout() {
        setContentView(R.layout.activity_read)
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // The book is read back from IntentBookHelper for this intent, as start stores it; the
        // cast throws if no Book is found.
        book = IntentBookHelper.getInstance().getObject(intent) as Book
    }

    override fun initViews() {
        pageView = findViewById(R.id.page_view)
        scrollView = findViewById(R.id.sv_page)
        pageInfo = findViewById(R.id.tv_page_info)
        readSettingMenu = findViewById(R.id.read_setting_menu)
        customizeComMenu = findViewById(R.id.customize_com_menu)
        pageView.listener = this
        readSettingMenu.bind(this, this)
        customizeComMenu.setListener(this)
        // Only a change of size lays the pages out again: rotating from 1080×1920 to 1920×1080
        // hands the loader the new size with the density and redraws the page info, while a layout
        // pass at the same size is skipped.
        scrollView.addOnLayoutChangeListener { _, l, t, r, b, ol, ot, or, ob ->
            if (r - l != or - ol || b - t != ob - ot) {
                pageLoader?.prepareDisplay(r - l, b - t, resources.displayMetrics.density)
                refreshPage()
            }
        }
        applyColors()
        // Applies the stored orientation setting when the screen starts.
        onOrientationChange()
    }

    override fun initData() {
        // A found book has no id until it is shelved; its chapters are stored under this id.
        if (book.id.isNullOrEmpty()) book.id = StringUtils.randomAlphanumeric(25)
        // Stored chapters are used at once and no request is made.
        chapters = ChapterRepository.getInstance().getChapters(book.id)
        if (chapters.isNotEmpty()) {
            onChapters()
            return
        }
        val crawler = BookSourceManager.getCrawler(book.source)
        if (crawler == null) {
            ToastUtils.showError("找不到書源：" + book.source)
            return
        }
        disposables.add(BookCrawler.loadChapters(book, crawler).subscribe({ list ->
            if (list.isNullOrEmpty()) {
                ToastUtils.showError("目錄為空")
                return@subscribe
            }
            // Saved under book.id before they are shown, so reopening the book finds them in
            // ChapterRepository and skips the crawler.
            ChapterRepository.getInstance().saveChapters(null, list, book.id)
            chapters = list
            onChapters()
        }, { ToastUtils.showError("目錄載入失敗") }))
    }

    private fun onChapters() {
        val loader = PageLoader(book, chapters)
        pageLoader = loader
        pageView.pageLoader = loader
        // When the view has not been laid out yet (width 0), the size arrives later through the
        // layout listener set in initViews.
        if (scrollView.width > 0) loader.prepareDisplay(scrollView.width, scrollView.height, resources.displayMetrics.density)
        val chapterNum = intent.getIntExtra(EXTRA_CHAPTER, -1)
        if (chapterNum >= 0) {
            loadChapter(chapterNum, intent.getIntExtra(EXTRA_POSITION, 0))
        } else {
            // Without EXTRA_CHAPTER the book's stored chapter index and offset are used.
            loadChapter(book.histtoryChapterNum, book.lastReadPosition)
        }
    }

    /** Shows chapter [pos] at the page holding text offset [position], fetching it when not cached. */
    fun loadChapter(pos: Int, position: Int) {
        val loader = pageLoader ?: return
        // The index is clamped to the list: with 10 chapters, -1 opens chapter 0 and 12 opens
        // chapter 9; index is then taken from the clamped chapter.
        val chapter = chapters[pos.coerceIn(0, chapters.size - 1)]
        val index = chapters.indexOf(chapter)
        // A non-null text is shown directly; null leads to fetching the chapter through the book's
        // source.
        val text = loader.getChapterReader(chapter)
        if (text != null) {
            showChapter(index, text, position)
            return
        }
        val crawler = BookSourceManager.getCrawler(book.source)
        if (crawler == null) {
            ToastUtils.showError("找不到書源：" + book.source)
            return
        }
        disposables.add(BookCrawler.loadContent(book, chapter, crawler).subscribe({ content ->
            val file = ChapterRepository.getChapterFile(chapter)
            file.parentFile?.mkdirs()
            file.writeText(content ?: "")
            showChapter(index, content ?: "", position)
        }, { ToastUtils.showError("章節載入失敗") }))
    }

    private fun showChapter(index: Int, text: String, position: Int) {
        pageLoader?.openChapter(index, text, position)
        // A newly shown chapter starts scrolled to the top.
        scrollView.scrollTo(0, 0)
        refreshPage()
        saveRecord()
    }

    private fun refreshPage() {
        val loader = pageLoader ?: return
        pageView.requestLayout()
        pageView.invalidate()
        val title = chapters.getOrNull(loader.chapterPos)?.title ?: ""
        pageInfo.text = title + "  " + (loader.pagePos + 1) + "/" + loader.pages.size
    }

    /** Keeps the reading place (chapter, offset in it) on the book on the shelf. */
    private fun saveRecord() {
        val loader = pageLoader ?: return
        book.histtoryChapterNum = loader.chapterPos
        // The chapter id is taken from the list at the loader's chapter position, the same index
        // stored just above.
        book.historyChapterId = chapters[loader.chapterPos].id
        book.lastReadPosition = loader.position
        // Milliseconds; ReadRecordActivity lists only books whose time is above zero and orders
        // them by it.
        book.lastReadTime = System.currentTimeMillis()
        BookshelfRepository.getInstance().updateBook(book)
    }

    override fun onNext() {
        val loader = pageLoader ?: return
        // next() is true while the chapter has another page; otherwise the next chapter opens at
        // offset 0, and on the last chapter only a toast appears.
        if (loader.next()) {
            turn(1)
        } else if (loader.chapterPos + 1 < chapters.size) {
            loadChapter(loader.chapterPos + 1, 0)
        } else {
            ToastUtils.showShort("已是最後一章")
        }
    }

    override fun onPrev() {
        val loader = pageLoader ?: return
        if (loader.prev()) {
            turn(-1)
        } else if (loader.chapterPos > 0) {
            // The largest Int is passed as the offset, asking loadChapter for the page at the far
            // end of the previous chapter rather than its start.
            loadChapter(loader.chapterPos - 1, Int.MAX_VALUE)
        } else {
            ToastUtils.showShort("已是第一章")
        }
    }

    /** Shows the turned page, moved in as the page mode says. */
    private fun turn(direction: Int) {
        // NONE and SCROLL get no animation; VERTICAL_COVER slides in by one page height, every
        // other mode by one page width. With direction 1 and a width of 1080, the page starts 1080
        // px to the right and slides to 0; direction -1 starts it from the left.
        val animation = when (SettingsProvider.getReadStyle().pageMode) {
            PageMode.NONE, PageMode.SCROLL -> null
            PageMode.VERTICAL_COVER -> TranslateAnimation(0f, 0f, direction * pageView.height.toFloat(), 0f)
            else -> TranslateAnimation(direction * pageView.width.toFloat(), 0f, 0f, 0f)
        }
        animation?.duration = 250
        animation?.let { pageView.startAnimation(it) }
        refreshPage()
        saveRecord()
    }

    override fun onCenterClick() {
        customizeComMenu.visibility = View.GONE
        // Toggles the settings menu and always hides the custom composition menu, so the two are
        // never shown together.
        readSettingMenu.visibility = if (readSettingMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** The night button: to the night style, or back to the day style used before it. */
    fun applyNightMode() {
        val style = SettingsProvider.getReadStyle()
        // Going to night leaves curReadStyleIndex unchanged; going back to day restores the stored
        // dayStyleIndex.
        if (style.isDayStyle) {
            style.isDayStyle = false
        } else {
            style.isDayStyle = true
            style.curReadStyleIndex = style.dayStyleIndex
        }
        SettingsProvider.saveReadStyle(style)
        readSettingMenu.refreshViews()
        applyColors()
    }

    private fun applyColors() {
        val style = SettingsProvider.getReadStyle()
        // In night mode index 5 is used whatever the stored index is; index 5 also selects the
        // night text colour below.
        val index = if (style.isDayStyle) style.curReadStyleIndex else 5
        findViewById<View>(R.id.read_root).background = style.getBgDrawable(index, this, 1, 1)
        pageView.textColor = resources.getColor(if (index == 5) R.color.read_text_night else R.color.read_text_day)
        pageView.invalidate()
    }

    fun showCustomComposition() {
        readSettingMenu.visibility = View.GONE
        customizeComMenu.visibility = View.VISIBLE
    }

    /** Lays the open chapter out again after a setting changed. */
    private fun relayout() {
        pageLoader?.relayout()
        refreshPage()
    }

    override fun onPageModeChange() = relayout()

    override fun onTextSizeChange() = relayout()

    override fun onIndentChange() = relayout()

    override fun onCatalogClick() {
        // The rows follow the order of chapters, so the picked row is the chapter index, opened at
        // offset 0.
        AlertDialog.Builder(this).setTitle(book.name)
            .setItems(chapters.map { it.title }.toTypedArray()) { _, which -> loadChapter(which, 0) }
            .show()
    }

    override fun onOrientationChange() {
        requestedOrientation = if (SettingsProvider.getReadStyle().isHorizontalScreen)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onMoreClick() = showCustomComposition()

    override fun onReadStyleChange() = applyColors()

    override fun onSearchClick() {
        val loader = pageLoader ?: return
        // The book, the chapters and the loader are handed to SearchWordActivity through
        // IntentBookHelper under these keys, not in the intent; the chosen place comes back in
        // onActivityResult.
        IntentBookHelper.getInstance().put("bookKey", book)
        IntentBookHelper.getInstance().put("chaptersKey", chapters)
        IntentBookHelper.getInstance().put("pageLoaderKey", loader)
        startActivityForResult(Intent(this, SearchWordActivity::class.java), REQUEST_SEARCH)
    }

    override fun onLanguageChange() {
        val loader = pageLoader ?: return
        // Reopens the current chapter at the current offset, so the text is laid out again at the
        // same place.
        loadChapter(loader.chapterPos, loader.position)
    }

    /** The custom composition's changes are kept as the custom composition (0). */
    private fun saveCustomStyle() {
        val style = SettingsProvider.getReadStyle()
        // Composition 0 marks the custom composition: any change made in the custom menu switches
        // to it, then the menu's selection and the page layout are refreshed.
        style.composition = 0
        SettingsProvider.saveReadStyle(style)
        readSettingMenu.updateCompositionSelection()
        relayout()
    }

    override fun onTightComChanged() = saveCustomStyle()

    override fun onPaddingChanged() = saveCustomStyle()

    override fun onReset() = saveCustomStyle()

    override fun onSpacingChanged() = saveCustomStyle()

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            // The settings menu is hidden before jumping to the found place.
            readSettingMenu.visibility = View.GONE
            loadChapter(data.getIntExtra(EXTRA_CHAPTER, 0), data.getIntExtra(EXTRA_POSITION, 0))
        }
    }

    // The shelf's update check pauses while a book is read, so that the chapters load first.
    override fun onResume() {
        super.onResume()
        DailyCheckService.setPaused(true)
    }

    override fun onPause() {
        super.onPause()
        DailyCheckService.setPaused(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending chapter list and text loads, so their callbacks no longer reach this
        // finished screen.
        disposables.dispose()
    }
}
