package unnamed

import android.os.Looper
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.BookGroup
import com.cynetec.books.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.novel.library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupTest {

    @Test
    fun localBackupRestoresTheShelfIntoAnEmptyDatabase() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.main_nav).selectedItemId = R.id.tab_settings
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container) as BackupFragment

        val session = DbHelper.getDaoSession()
        session.bookGroupDao.insertOrReplace(BookGroup("g1", "武俠", 0))
        BookRepository2.getInstance().saveBooks(listOf(
            Book().apply { id = "b1"; name = "天龍八部"; groupId = "g1"; histtoryChapterNum = 12 },
            Book().apply { id = "b2"; name = "鹿鼎記"; groupId = "g1" }))
        fragment.backupToFile()
        assertTrue(BackupManager.getBackupFile(activity).exists())

        session.bookDao.deleteAll()
        session.bookGroupDao.deleteAll()
        session.allDaos.forEach { it.detachAll() }
        fragment.restoreFromFile()
        val books = BookRepository2.getInstance().books.sortedBy { it.id }
        assertEquals(listOf("天龍八部", "鹿鼎記"), books.map { it.name })
        assertEquals(12, books[0].histtoryChapterNum)
        assertEquals("武俠", session.bookGroupDao.load("g1").name)
    }
}
