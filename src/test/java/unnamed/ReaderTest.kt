/*
 * Robolectric tests of the reading screen and of in-book search. startSite runs a MockWebServer
 * book site and resets the stored read style. shelfBook and openReader save the bundled regex
 * source and a book, then start ReadActivity and wait until its PageLoader has pages. The tests
 * drive taps, menus and activity results, and check pages, stored places, settings kept in
 * SharedPreferences, and search hits. cachedBook writes chapter files straight to disk, so the
 * search tests need no network.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.search.SearchWord1
import com.cynetec.books.ui.activity.ReadActivity
import com.cynetec.books.ui.activity.SearchWordActivity
import com.cynetec.books.ui.popmenu.CustomizeComMenu
import com.cynetec.books.ui.popmenu.ReadSettingMenu
import com.cynetec.books.widget.page.PageLoader
import com.cynetec.books.widget.page.PageMode
import com.novel.library.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server that startSite
     * starts.
     */
    private val server = MockWebServer()

    /** A book site with one book of three chapters; each chapter is long enough for several pages. */
    @Before
    fun startSite() {
        // The dispatcher answers by path, so pages may be requested in any order and any number of
        // times.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                val body = when {
                    // The table of contents links three chapters, /book/1/1 to /book/1/3.
                    path == "/book/1/toc" -> "<ul class=\"chapters\">" + (1..3).joinToString("") {
                        "<li><a href=\"/book/1/$it\">第${it}章</a></li>" } + "</ul>"
                    // Any other path under /book/1/ is a chapter. path.last() takes its final
                    // character as the chapter number, which holds for the one-digit numbers 1 to
                    // 3. Forty paragraphs make each chapter span several pages.
                    path.startsWith("/book/1/") -> "<div id=\"content\">" + (1..40).joinToString("") {
                        "<p>第${path.last()}章第${it}段，少年走過山路，又渡過一條大河。</p>" } + "</div>"
                    else -> return MockResponse().setResponseCode(404)
                }
                // The content type declares UTF-8 for the Chinese text.
                return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>$body</body></html>")
            }
        }
        server.start()
        // A default ReadStyle is saved before each test, so size, spacing and page mode start from
        // the defaults the settings tests count from.
        SettingsProvider.saveReadStyle(ReadStyle())
    }

    @After
    fun stopSite() = server.shutdown()

    /** The bundled regex source, pointed at the test site, and a book of it on the shelf. */
    private fun shelfBook(): Book {
        // The asset holds several sources. The first one of type Matcher is used, with its URL
        // rewritten to the mock site so its rules run on the served HTML. The !! fails the test if
        // the import returns null.
        val site = BookSourceImporter.importSources(App.getInstance().readAsset("so/ss.txt"))!!
            .first { it.sourceType == "Matcher" }.apply { sourceUrl = server.url("/").toString() }
        BookSourceRepo.saveSources(listOf(site))
        val book = Book().apply {
            // source is the same URL as the saved source's sourceUrl, which ties the book to that
            // source.
            id = "reader-book"; name = "山海行記"; author = "林遠"; source = server.url("/").toString()
            chapterUrl = server.url("/book/1/toc").toString()
        }
        BookshelfRepository.getInstance().saveBook(book)
        return book
    }

    private fun openReader(book: Book): ReadActivity {
        val intent = Intent(App.getInstance(), ReadActivity::class.java)
        // The book reaches the activity through IntentBookHelper rather than as a plain extra.
        IntentBookHelper.getInstance().putObject(intent, book)
        // Robolectric's setup takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        // Pages exist only after the chapter is fetched and laid out, so the test polls until at
        // least one page is there.
        idleUntil { activity.pageLoader?.pages?.isNotEmpty() == true }
        return activity
    }

    @Test
    fun chapterIsFetchedCachedPagedTurnedAndItsPlaceKept() {
        val activity = openReader(shelfBook())
        val loader = activity.pageLoader!!
        // Read from the repository, so this shows the table of contents was parsed and stored in
        // order.
        assertEquals(listOf("第1章", "第2章", "第3章"), ChapterRepository.getInstance().getChapters("reader-book").map { it.title })
        assertTrue(ChapterRepository.isChapterCached(activity.chapters[0]))
        assertTrue(loader.pages.size > 1)
        // The first line of the first page is the chapter title. The next line starts with the
        // first paragraph, and take(6) compares only its first six characters.
        assertEquals("第1章", loader.pages[0].lines[0])
        assertEquals("第1章第1段", loader.pages[0].lines[1].take(6))

        val pageView = activity.findViewById<android.view.View>(R.id.page_view)
        // An ACTION_UP 5 px from the right edge is a tap on the right side, which turns one page
        // forward.
        pageView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, pageView.width - 5f, 100f, 0))
        assertEquals(1, loader.pagePos)
        // Read back from the stored book rather than the loader: the turn must already have saved
        // the new page's start offset.
        val place = BookshelfRepository.getInstance().getBook("reader-book").lastReadPosition
        assertEquals(loader.pages[1].start, place)
        assertTrue(place > 0)

        // Past the chapter's last page the next chapter is fetched; back from it, the last page.
        while (loader.next()) Unit
        // After the loop above reaches the chapter's last page, onNext crosses into chapter 2.
        // That chapter has to be fetched, so the test waits for chapterPos 1.
        activity.onNext()
        idleUntil { loader.chapterPos == 1 }
        // The stored chapter number is the zero-based index, 1 for the second chapter.
        assertEquals(1, BookshelfRepository.getInstance().getBook("reader-book").histtoryChapterNum)
        // onPrev is checked at once, with no wait. It lands on chapter 1's last page, not its
        // first.
        activity.onPrev()
        assertEquals(0, loader.chapterPos)
        assertEquals(loader.pages.size - 1, loader.pagePos)

        // Opened again, the reader is at the kept place without fetching the text again.
        val requests = server.requestCount
        // The book is read back from the shelf, so the stored place and chapter are what the
        // reader gets.
        val again = openReader(BookshelfRepository.getInstance().getBook("reader-book"))
        assertEquals(loader.pagePos, again.pageLoader!!.pagePos)
        // An unchanged request count shows the text came from the cached chapter.
        assertEquals(requests, server.requestCount)

        // A search hit handed back opens its chapter at its place.
        again.onSearchClick()
        // Robolectric records the activity started for a result instead of running it, so the
        // reply is fed back by hand.
        val search = shadowOf(again).nextStartedActivityForResult
        assertEquals(SearchWordActivity::class.java.name, search.intent.component!!.className)
        // The reply names chapter index 2 and offset 300, the same extras SearchWordActivity
        // returns for a hit.
        shadowOf(again).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra(ReadActivity.EXTRA_CHAPTER, 2).putExtra(ReadActivity.EXTRA_POSITION, 300))
        idleUntil { again.pageLoader!!.chapterPos == 2 }
        // The position only has to fall in 1..300, because the page shown holds offset 300 but may
        // start before it.
        assertTrue(again.pageLoader!!.position in 1..300)
    }

    @Test
    fun settingsMenuChangesAreStoredAndLaidOut() {
        val activity = openReader(shelfBook())
        val loader = activity.pageLoader!!
        val menu = activity.findViewById<ReadSettingMenu>(R.id.read_setting_menu)
        val pages = loader.pages.size
        // Ten clicks take the word size from the default to 30.
        repeat(10) { menu.binding.textSizeIncrease.performClick() }
        assertEquals(30, SettingsProvider.getReadStyle().readWordSize)
        assertEquals("30", menu.binding.textSizeValue.text.toString())
        // Larger text fits less on a page, so the same chapter needs more pages.
        assertTrue(loader.pages.size > pages)
        // The style is stored as JSON under readStyle in the read_style preferences, so the saved
        // text must hold the new size.
        assertTrue(App.getInstance().getSharedPreferences("read_style", 0).getString("readStyle", "")!!.contains("\"readWordSize\":30"))

        menu.binding.compositionCompact.performClick()
        // The compact composition sets the line multiplier to 0.6, and only the chosen option is
        // marked selected.
        assertEquals(0.6f, SettingsProvider.getReadStyle().lineMultiplier)
        assertTrue(menu.binding.compositionCompact.isSelected)
        assertFalse(menu.binding.compositionLoose.isSelected)

        menu.binding.pageModeButton.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 4, 4L)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PageMode.SCROLL, SettingsProvider.getReadStyle().pageMode)
        // In scroll mode the whole chapter is laid out as one page.
        assertEquals(1, loader.pages.size)

        // The night button toggles, so two clicks return to the day style.
        menu.binding.nightStyle.performClick()
        assertFalse(SettingsProvider.getReadStyle().isDayStyle)
        menu.binding.nightStyle.performClick()
        assertTrue(SettingsProvider.getReadStyle().isDayStyle)
    }

    @Test
    fun customMenuStepsResetsAndStoresTheComposition() {
        val activity = openReader(shelfBook())
        val menu = activity.findViewById<CustomizeComMenu>(R.id.customize_com_menu)
        // Choosing the custom composition shows the custom menu.
        activity.findViewById<ReadSettingMenu>(R.id.read_setting_menu).binding.compositionCustom.performClick()
        assertEquals(android.view.View.VISIBLE, menu.visibility)
        // One line step up and one left-margin step down. The multiplier becomes 1.1, shown as 11
        // on the label and 14 on the progress bar, and the left padding drops from 20 to 19.
        menu.binding.lineAddButton.performClick()
        menu.binding.leftMinusButton.performClick()
        assertEquals(1.1f, SettingsProvider.getReadStyle().lineMultiplier, 0.001f)
        assertEquals("行間距(11)", menu.binding.lineSpacingText.text.toString())
        assertEquals(14, menu.binding.lineProgress.progress)
        assertEquals(19, SettingsProvider.getReadStyle().paddingLeft)
        assertEquals(0, SettingsProvider.getReadStyle().composition)
        assertTrue(App.getInstance().getSharedPreferences("read_style", 0).getString("readStyle", "")!!.contains("\"paddingLeft\":19"))
        // At the bound a step does nothing.
        repeat(25) { menu.binding.topMinusButton.performClick() }
        assertEquals(0, SettingsProvider.getReadStyle().paddingTop)

        // Tight and normal exclude each other.
        menu.binding.tightComText.performClick()
        assertTrue(menu.binding.tightComText.isSelected && !menu.binding.normalComText.isSelected)
        // Reset restores the defaults checked below and clears tight mode: multiplier 1, paragraph
        // size 0.9, left padding 20 and top padding 0.
        menu.binding.resetText.performClick()
        val style = SettingsProvider.getReadStyle()
        assertEquals(listOf(1f, 0.9f, 20f, 0f), listOf(style.lineMultiplier, style.paragraphSize, style.paddingLeft.toFloat(), style.paddingTop.toFloat()))
        assertFalse(style.isTightCom)
        // The label is refreshed with the reset value as well.
        assertEquals("左邊距(20)", menu.binding.leftSpacingText.text.toString())
    }

    /** A book whose three chapters are cached: the keyword stands in the first and third only. */
    private fun cachedBook(): Pair<Book, List<Chapter>> {
        // The chapter URL points at a local port with no server here, so search has to read the
        // cached files.
        val book = Book().apply { id = "search-book"; name = "書"; author = "人"; source = "none"; chapterUrl = "http://127.0.0.1:1/" }
        val texts = listOf("一段山路。\n又見山海。", "只有河水。", "最後回到山城。")
        val chapters = texts.mapIndexed { i, text ->
            Chapter().apply { id = "c$i"; bookId = book.id; number = i; title = "第${i + 1}章" }.also {
                // Each text is written where ChapterRepository keeps that chapter's cache, after
                // the folder is created. The first text has two lines, each holding the keyword.
                ChapterRepository.getChapterFile(it).apply { parentFile!!.mkdirs() }.writeText(text)
            }
        }
        return book to chapters
    }

    @Test
    fun searchEngineFindsTheKeywordInTwoOfThreeChapters() {
        val (book, chapters) = cachedBook()
        // The engine gets its own PageLoader, whose processing of the text fixes the hit offsets.
        val engine = BookSearchEngine(book, chapters, PageLoader(book, chapters))
        val found = ArrayList<SearchWord1>()
        // null means the search has not finished. onSearchFinished sets it true when nothing was
        // found.
        var empty: Boolean? = null
        engine.setSearchListener(object : BookSearchEngine.SearchListener {
            override fun onResultFound(searchWord1: SearchWord1) { found.add(searchWord1) }
            override fun onSearchFinished(isEmpty: Boolean) { empty = isEmpty }
        })
        engine.search("山")
        idleUntil { empty != null }
        assertEquals(false, empty)
        assertEquals(listOf(0, 2), found.map { it.chapterNum }.sorted())
        val first = found.first { it.chapterNum == 0 }
        // The first chapter holds the keyword twice, and each occurrence is its own hit.
        assertEquals(2, first.searchWord2List.size)
        // The place of a hit is its offset in the chapter's text as the reader lays it out.
        val text = PageLoader(book, chapters).contentHelper.processContent("", "", "第1章\n一段山路。\n又見山海。", true)
        assertEquals(listOf(text.indexOf("山"), text.lastIndexOf("山")), first.searchWord2List.map { it.index })

        // Resetting to null lets the next wait see only the end of the second search.
        empty = null
        engine.search("不在書中")
        idleUntil { empty != null }
        assertEquals(true, empty)
        engine.cancel()
    }

    @Test
    fun searchScreenIgnoresAnEmptyKeywordAndOpensAHit() {
        val (book, chapters) = cachedBook()
        // SearchWordActivity takes its book, chapters and loader from IntentBookHelper under these
        // keys, so they are put there before it starts.
        IntentBookHelper.getInstance().put("bookKey", book)
        IntentBookHelper.getInstance().put("chaptersKey", chapters)
        IntentBookHelper.getInstance().put("pageLoaderKey", PageLoader(book, chapters))
        val activity = Robolectric.buildActivity(SearchWordActivity::class.java).setup().get()
        val keyword = activity.findViewById<TextView>(R.id.et_keyword)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // An IME action without a key event, on an empty keyword: nothing starts.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_NULL)
        activity.findViewById<TextView>(R.id.tv_search_conform).performClick()
        assertEquals(0, list.adapter!!.itemCount)

        keyword.text = "山"
        activity.findViewById<TextView>(R.id.tv_search_conform).performClick()
        // The hits are stored under the book id, so the wait ends once the search has saved them.
        idleUntil { DbHelper.getDaoSession().searchWordDao.load("search-book") != null }
        // One row for each chapter with a hit, even though the first chapter has two hits.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf(0, 2), DbHelper.getDaoSession().searchWordDao.load("search-book").searchWords.map { it.chapterNum })
        // The list is measured and laid out by hand so its rows exist as children.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        // Clicking the second child of the row at index 1 opens that row's hit, the third chapter.
        val row = list.getChildAt(1) as android.widget.LinearLayout
        row.getChildAt(1).performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, result.getIntExtra(ReadActivity.EXTRA_CHAPTER, -1))
        // The returned position is the hit's offset in the title line plus text, the same offset
        // the reader opens at.
        assertEquals("第3章\n最後回到山城。".indexOf("山"), result.getIntExtra(ReadActivity.EXTRA_POSITION, -1))
    }
}
