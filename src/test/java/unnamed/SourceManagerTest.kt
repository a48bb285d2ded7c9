/*
 * Robolectric tests of the book source manager, the source editor and subscription import, which
 * all read and write the bookSourceDao table. Before each test the table is emptied and the DAO's
 * cached entities are detached, so each test sees only the database. The first test opens
 * BookSourceActivity on the empty table, where it lists two sources, lays out its list and taps
 * row actions. The second test saves the bundled sources, edits one as JSON, and imports another
 * from text.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynetec.books.application.App
import com.cynetec.books.ui.activity.BookSourceActivity
import com.cynetec.books.ui.activity.SourceEditActivity
import com.cynetec.books.ui.activity.SourceSubscribeActivity
import com.novel.library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SourceManagerTest {
    /**
     * A getter, so each use fetches the DAO from the current session.
     */
    private val dao get() = DbHelper.getDaoSession().bookSourceDao

    @Before
    fun emptyDatabase() {
        dao.deleteAll()
        // detachAll clears greenDAO's identity scope, so later loads read rows from the database
        // instead of cached objects.
        dao.detachAll()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun row(list: RecyclerView, index: Int) = list.getChildAt(index)

    @Test
    fun managerListsImportedSourcesAndEachActionChangesTheDatabase() {
        val activity = Robolectric.buildActivity(BookSourceActivity::class.java).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_sources)
        // measure(0, 0) passes unspecified specs. layout then places the rows so getChildAt finds
        // them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        // Both sources come from the import done when the activity opens on an empty table.
        assertEquals(2, BookSourceRepo.all.size)
        val first = row(list, 0)
        assertEquals("示範書站（正則） [示範]", first.findViewById<CheckBox>(R.id.cb_source).text.toString())

        first.findViewById<TextView>(R.id.tv_en_or_disable).performClick()
        // Detaching makes the next read show the stored enable flag, not the object the row
        // changed.
        dao.detachAll()
        assertFalse(BookSourceRepo.getBookSource("http://127.0.0.1:8091/")!!.enable)
        // A disabled source's label gets a prefix.
        assertEquals("(禁用中)示範書站（正則） [示範]", first.findViewById<CheckBox>(R.id.cb_source).text.toString())

        first.findViewById<TextView>(R.id.tv_delete).performClick()
        // The delete reaches the list later, so the test waits for one row.
        idleUntil { list.adapter!!.itemCount == 1 }
        assertNull(BookSourceRepo.getBookSource("http://127.0.0.1:8091/"))
        assertEquals(1, list.adapter!!.itemCount)

        val fragment = activity.supportFragmentManager.fragments[0] as BookSourceFragment
        // A term matching no source empties the list, and one matching the remaining source shows
        // it again.
        fragment.filterSources("沒有")
        idle()
        assertEquals(0, list.adapter!!.itemCount)
        fragment.filterSources("XPath")
        idle()
        assertEquals(1, list.adapter!!.itemCount)

        row(list, 0).findViewById<TextView>(R.id.tv_edit).performClick()
        // The edit action starts SourceEditActivity for a result.
        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SourceEditActivity::class.java.name, edit.intent.component!!.className)
    }

    @Test
    fun editedSourceIsSavedAndSubscribedTextIsImported() {
        BookSourceRepo.saveSources(BookSourceImporter.importSources(App.getInstance().readAsset("so/ss.txt"))!!)
        val source = BookSourceRepo.getBookSource("http://127.0.0.1:8091/")!!
        val intent = Intent(App.getInstance(), SourceEditActivity::class.java).putExtra("bookSource", source)
        val edit = Robolectric.buildActivity(SourceEditActivity::class.java, intent).setup().get()
        val text = edit.findViewById<EditText>(R.id.et_source_json)
        // The edit screen shows the source as JSON, so renaming is a text replace in it.
        text.setText(text.text.toString().replace("示範書站（正則）", "改名書站"))
        edit.findViewById<Button>(R.id.btn_save).performClick()
        dao.detachAll()
        assertEquals("改名書站", BookSourceRepo.getBookSource("http://127.0.0.1:8091/")!!.sourceName)
        // Fields other than the name, such as the info rule, survive the save.
        assertEquals("<h1>([^<]*)</h1>", BookSourceRepo.getBookSource("http://127.0.0.1:8091/")!!.infoRule.name)
        // Saving also closes the screen.
        assertTrue(edit.isFinishing)

        val subscribe = Robolectric.buildActivity(SourceSubscribeActivity::class.java).setup().get()
        // A single JSON object, not an array, is accepted as import text.
        subscribe.importSources("""{"sourceUrl":"http://127.0.0.1:8091/diy/","sourceName":"自製","sourceGroup":"DIY","searchRule":{"searchUrl":"/search?q={{key}}"}}""")
        idleUntil { BookSourceRepo.getBookSource("http://127.0.0.1:8091/diy/") != null }
        assertEquals("自製", BookSourceRepo.getBookSource("http://127.0.0.1:8091/diy/")!!.sourceName)
        // The new URL adds a third source, and the two bundled ones stay.
        assertEquals(3, BookSourceRepo.all.size)
    }
}
