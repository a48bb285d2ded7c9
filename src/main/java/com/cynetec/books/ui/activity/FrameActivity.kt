/*
 * Shows a titled screen whose body is a View or Fragment supplied through a Builder. The Builder
 * is passed by a static field, not through the Intent: launch stores it with show and starts the
 * activity, and initLayout takes it, builds the layout from it and clears the field. Only one
 * builder can be pending, so a second show before the screen lays out replaces the first.
 */
package com.cynetec.books.ui.activity

import androidx.fragment.app.Fragment
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.novel.library.R
import unnamed.BaseActivity
import unnamed.FrameBinding

/**
 * 通用帧容器页：载入经 Builder 传入的 View 或 Fragment。
 */
class FrameActivity : BaseActivity<FrameBinding>() {

    companion object FrameLauncher {

        /**
         * Held in the companion, so it outlives any one activity instance; when it is null,
         * initLayout returns without setting a layout.
         */
        private var pendingBuilder: Builder? = null

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, FrameActivity::class.java)
            // With this flag an existing FrameActivity in the task is brought forward, and the
            // activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }

        fun show(builder: Builder) {
            pendingBuilder = builder
        }
    }

    override fun initLayout() {
        val builder = pendingBuilder ?: return
        binding = FrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(builder.getTitle())
        supportBar()?.setDisplayHomeAsUpEnabled(true)
        // Only a View or a Fragment is placed. Any other object stored through setContent adds
        // nothing to the screen.
        when (val view = builder.getView()) {
            is View -> binding.frameContainer.addView(view)
            is Fragment -> supportFragmentManager.beginTransaction()
                .replace(R.id.dialogframe, view)
                .commit()
        }
        // Cleared after use so that a later creation does not show the same content again.
        pendingBuilder = null
    }

    override fun onToolbarReady(toolbar: Toolbar) {
        super.onToolbarReady(toolbar)
        setStatusBarColor(R.color.colorPrimary, true)
        // Uses the activity title that initLayout set from the builder.
        supportBar()!!.setTitle(title)
    }

    override fun shouldRedirect(): Boolean? = false

    class Builder(private val context: Context) {

        private var title: String = ""

        /**
         * This is lateinit, so getView throws if neither setView nor setContent was called before
         * launch.
         */
        private lateinit var view: Any

        fun setTitleRes(resId: Int): Builder {
            val t = context.getString(resId)
            return setTitle(t)
        }

        fun setTitle(t: String): Builder {
            this.title = t
            return this
        }

        fun getTitle(): String = this.title

        fun setView(v: View): Builder {
            setContent(v)
            return this
        }

        fun setContent(c: Any) {
            this.view = c
        }

        fun getView(): Any = this.view

        fun launch() {
            show(this)
            context.startActivity(createIntent(context))
        }
    }

}
