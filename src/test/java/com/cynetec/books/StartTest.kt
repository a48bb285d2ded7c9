/*
 * Checks the app's start-up paths under Robolectric: the first launch, tab restore after
 * recreation, the splash on returning from the background, the crash-to-restart chain through
 * RestartActivity, and FrameActivity showing a view handed to its builder. Each test drives
 * activities through Robolectric controllers and reads started intents off activity or application
 * shadows. Wherever work may be posted, the test idles the main looper before checking.
 */
package com.cynetec.books

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.cynetec.books.application.App
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.novel.library.R
import com.cynetec.books.ui.activity.FrameActivity
import com.cynetec.books.ui.activity.MainActivity
import com.cynetec.books.ui.activity.RestartActivity
import com.cynetec.books.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.BackupFragment
import unnamed.FrameBinding

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensMainActivity() {
        // launch() must leave a MainActivity in front. The two stored source names are compared as
        // an ordered list, so the seeding has to keep the bundled order.
        assertTrue(AppLauncher.launch().front is MainActivity)
        // the first start stored the bundled sources, which searches read
        assertEquals(listOf("示範書站（正則）", "示範書站（XPath）"), unnamed.BookSourceRepo.all.map { it.sourceName })
    }

    @Test
    fun recreatedMainShowsTheMarkedTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Selecting the settings tab puts it in the navigation view's saved state, which
        // recreate() restores.
        controller.get().findViewById<BottomNavigationView>(R.id.main_nav).selectedItemId = R.id.tab_settings
        controller.recreate()
        // Idling lets the restored fragment transaction run before the container is read. The
        // settings tab is expected to show BackupFragment.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.main_container) is BackupFragment)
    }

    @Test
    fun returnFromBackgroundShowsSplash() {
        // Robolectric keeps statics between tests: start from a process with nothing started
        App.startedActivities = 0
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Stopping and starting again counts as leaving and coming back. Because the counter was
        // reset to 0, the return counts as coming from the background, so the next started
        // activity must be SplashActivity.
        controller.pause().stop()
        controller.start()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun restartAppOpensMainInNewTask() {
        val app = RuntimeEnvironment.getApplication()
        // an uncaught error opens RestartActivity in a new task, which restarts the app
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("test"))
        // The handler starts RestartActivity without going through an activity, so the intent is
        // read off the application's shadow.
        assertEquals(RestartActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        RestartActivity.restartApp(app)
        // restartApp may post its work, so the looper is idled before the next started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // This is a bit test: FLAG_ACTIVITY_NEW_TASK must be set, whatever other flags come with
        // it.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("程式發生錯誤，正在為您重啟", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun frameActivityShowsTheBuildersView() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TextView(host)
        // The builder starts FrameActivity from the host. That intent is replayed into a fresh
        // controller to build the frame.
        FrameActivity.Builder(host).setTitle("說明").setView(view).launch()
        val intent = shadowOf(host).nextStartedActivity
        val frame = Robolectric.buildActivity(FrameActivity::class.java, intent).setup().get()
        @Suppress("UNCHECKED_CAST")
        assertSame(view, (frame.binding as FrameBinding).frameContainer.getChildAt(1))
        assertEquals("說明", frame.supportActionBar!!.title)
    }
}
