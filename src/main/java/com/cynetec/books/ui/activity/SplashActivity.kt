package com.cynetec.books.ui.activity

import android.app.Activity
import android.content.Intent
import com.cynetec.books.application.App
import com.novel.library.R
import unnamed.AppMain
import unnamed.BaseActivity
import unnamed.BookSourceCache
import unnamed.BookSourceRepo

/**
 * The launcher: stores the bundled sources at the first start, shows the app's name for a
 * moment, then opens MainActivity. Shown again when the
 * app returns from the background, it just closes and leaves the screen that was open.
 */
class SplashActivity : BaseActivity<Any>() {

    /**
     * EXTRA_RESUME marks a splash opened by showOnResume. Such a splash only closes and never
     * starts MainActivity.
     */
    companion object {
        private const val EXTRA_RESUME = "resume"
        const val DELAY_MS = 1000L

        @JvmStatic
        fun showOnResume(activity: Activity) {
            activity.startActivity(Intent(activity, SplashActivity::class.java).putExtra(EXTRA_RESUME, true))
        }
    }

    override fun shouldRedirect(): Boolean = false

    override fun shouldSetupBars(): Boolean = false

    override fun initLayout() {
        setContentView(R.layout.activity_splash)
    }

    override fun initData() {
        // The first start stores the bundled sources (BookSourceCache: the disk cache or so/ss.txt)
        if (!AppMain.firstInitSource) {
            // The flag is set only after saveSources returns, so if the save throws, the next
            // start tries again.
            BookSourceRepo.saveSources(BookSourceCache.getSources())
            AppMain.firstInitSource = true
        }
        // After the delay, the isFinishing check stops a splash the user already left from opening
        // MainActivity.
        App.getMainHandler().postDelayed({
            if (!isFinishing) {
                // When the app resumes, the splash just finishes, and the screen below it comes
                // back.
                if (!intent.getBooleanExtra(EXTRA_RESUME, false)) {
                    startActivity(Intent(this, MainActivity::class.java))
                }
                finish()
            }
        }, DELAY_MS)
    }
}
