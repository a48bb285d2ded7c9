/*
 * Exercises BookSourceViewModel on a source table emptied before each test. Rx's io and
 * main-thread schedulers are swapped for trampoline, so the view model's Rx work runs on the
 * calling thread. Results are read from sourcesLive and groupsLive after idling the main looper.
 * The menu actions are checked through the view model and the DAO.
 */
package unnamed

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.cynetec.books.greendao.entity.rule.BookSource
import com.cynetec.books.greendao.entity.rule.FindRule
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookSourceViewModelTest {
    /**
     * A getter, so each use asks DbHelper for the current session's DAO.
     */
    private val dao get() = DbHelper.getDaoSession().bookSourceDao

    @Before
    fun setUp() {
        dao.deleteAll()
        dao.detachAll()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Both handlers are reset in tearDown so that other tests get the normal schedulers back.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun site(name: String, group: String, order: Int) = BookSource().apply {
        sourceUrl = "http://$name.test"
        sourceName = name
        sourceGroup = group
        orderNum = order
        findRule = FindRule().apply { url = "http://$name.test/find" }
    }

    private fun names(vm: BookSourceViewModel): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return vm.sourcesLive.value!!.map { it.sourceName }
    }

    @Test
    fun builtInEntriesGroupFilterAndMoveToTop() {
        val online = BookSource().apply { sourceUrl = "@1@0@"; sourceName = "書庫"; orderNum = 0 }
        BookSourceRepo.saveSources(listOf(online, site("甲站", "甲", 0), site("乙站", "乙", 1)))
        val owner = object : LifecycleOwner {
            // createUnsafe skips the registry's main-thread checks, and RESUMED makes observers
            // registered with this owner active.
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val vm = BookSourceViewModel(owner)

        // 甲站 ends at 10 like the built-in entries, and stays behind them.
        assertEquals(listOf("書庫", "起點中文網", "起點女生網", "甲站", "乙站"), names(vm))
        // 全部 leads the group list, followed by the group of each saved web source.
        assertEquals(listOf("全部", "甲", "乙"), vm.groupsLive.value)

        vm.filterByGroup("乙")
        assertEquals(listOf("乙站"), names(vm))
        vm.filterByGroup("全部")
        // Idled only to let the return to all groups settle before a source is moved.
        names(vm)

        // The top is after the leading block of sources that are not web sites.
        vm.moveSource(vm.sourcesLive.value!!.last(), true)
        vm.filterByGroup()
        assertEquals(listOf("書庫", "起點中文網", "起點女生網", "乙站", "甲站"), names(vm))

        // The menu's actions close the menu, save the switch and show the source's group.
        val menuOpen = mutableStateOf(true)
        // After the move, index 4 holds 甲站.
        val first = vm.sourcesLive.value!![4]
        ApplyDisableRuleAction(vm, first, menuOpen).invoke()
        assertFalse(menuOpen.value)
        // Clears cached entities so the enable flag is read back from the table.
        dao.detachAll()
        assertFalse(BookSourceRepo.getBookSource("http://甲站.test")!!.enable)
        ApplyGroupRuleAction(vm, first, menuOpen).invoke()
        assertEquals(listOf("甲站"), names(vm))
    }
}
