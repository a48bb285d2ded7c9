package com.cynetec.books

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.cynetec.books.application.App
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
import unnamed.FrameBinding

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensMainActivity() {
        assertTrue(AppLauncher.launch().front is MainActivity)
        // the first start stored the bundled sources, which searches read
        assertEquals(listOf("示範書站（正則）", "示範書站（XPath）"), unnamed.BookSourceRepo.all.map { it.sourceName })
    }

    @Test
    fun returnFromBackgroundShowsSplash() {
        // Robolectric keeps statics between tests: start from a process with nothing started
        App.startedActivities = 0
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.pause().stop()
        controller.start()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun restartAppOpensMainInNewTask() {
        val app = RuntimeEnvironment.getApplication()
        RestartActivity.restartApp(app)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("程式發生錯誤，正在為您重啟", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun frameActivityShowsTheBuildersView() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TextView(host)
        FrameActivity.Builder(host).setTitle2("說明").setView(view).launch()
        val intent = shadowOf(host).nextStartedActivity
        val frame = Robolectric.buildActivity(FrameActivity::class.java, intent).setup().get()
        @Suppress("UNCHECKED_CAST")
        assertSame(view, (frame.binding as FrameBinding).frameContainer.getChildAt(1))
        assertEquals("說明", frame.supportActionBar!!.title)
    }
}
