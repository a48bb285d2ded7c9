/*
 * Shows a caller-supplied view or fragment in a generic activity. A caller first stores an Action
 * in a static slot, through the Builder or the companion start, and then launches an intent for
 * this class. onCreate reads that slot, applies the theme, orientation and content, and then
 * clears it. The slot is one shared field, so the Action must be set before the launch, and
 * whichever instance reaches onCreate first consumes it.
 */
package android.app

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import unnamed.Callbacks
import unnamed.MenuItemFactory
import unnamed.R

class Activitty : Activity() {
    var fragment: Fragment? = null
    interface BackHandler {
        fun handleBack(): Boolean
    }
    /**
     * Consulted first on a back press; returning true consumes the event.
     */
    var backHandler: BackHandler? = null

    // act: 1 = view as content, 2 = view inside the placeholder layout, 3 = fragment.
    // orientation: 1 = portrait, 2 = landscape, anything else = sensor.
    data class Action(
        var act: Int, val title: String, var view: Any,
        val thread: Boolean = false,
        val theme: Resources.Theme? = null,
        val themeRes: Int = 0,
        val layoutRes: Int = 0,
        val layoutInit: Callbacks.Callback? = null,
        val orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    /**
     * The initial act of 0 matches no branch in onCreate, so withView must be called for any
     * content to appear.
     */
    class Builder(val context: Context) {
        val action = Action(0, "", 0)
        fun withView(view: View): Builder {
            action.act = 1
            action.view = view
            return this
        }
        /**
         * Values above zero launch for a result, which happens only when context is an Activity;
         * otherwise the safe cast yields null and nothing is started.
         */
        var requestCode: Int = 0

        fun start() {
            setPendingAction(action)
            if (requestCode > 0) {
                (context as? Activity)?.startActivityForResult(createIntent(context, action.thread),
                    requestCode)
            } else {
                context.startActivity(createIntent(context, action.thread))
            }
        }
    }
    /**
     * Empties the window's view tree before the normal finish.
     */
    override fun finish() {
        (window.decorView as ViewGroup).removeAllViews()

        super.finish()
    }
    override fun onBackPressed() {
        if (backHandler?.handleBack() == true) {
            return
        }
        // A menu item built by MenuItemFactory is passed to the fragment, which can consume back
        // through its own options handling before the default behaviour runs.
        if (fragment?.onOptionsItemSelected(MenuItemFactory.create(10001)) == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        var layoutId = R.layout.simple_placeholder
        pendingAction?.let { action: Action  ->

            if (action.layoutRes > 0) layoutId = action.layoutRes
            // The theme is set before any setContentView so inflated views use it; themeRes wins,
            // and when there is neither a themeRes nor a theme the Material action bar overlay is
            // used.
            if (action.themeRes > 0) {
                setTheme(action.themeRes)
            } else if (action.theme == null) {
                setTheme(android.R.style.ThemeOverlay_Material_ActionBar)
            }
            if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == action.orientation) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else if (2 == action.orientation) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            // view is cast according to act: 1 and 2 expect a View, and 3 expects a Fragment; any
            // other act leaves the content unset.
            when(action.act) {
                1 -> {
                    setTitle(action.title)
                    setContentView(action.view as View)
                }
                2 -> {
                    setTitle(action.title)
                    setContentView(layoutId)
                    (findViewById<FrameLayout>(R.id.placeholder_layout)).apply {
                        addView(action.view as View)
                    }
                }
                3 -> {
                    setTitle(action.title)
                    setContentView(layoutId)
                    // layoutInit receives the activity after the layout is inflated but before the
                    // fragment is added.
                    action.layoutInit?.onEvent(this)
                    (action.view as Fragment).apply {

                        this@Activitty.fragmentManager.beginTransaction().let { transaction ->
                            transaction.replace(R.id.placeholder_layout, this)
                            transaction.commit()
                        }
                        // The visibility hint is set in a later main-looper message, not during
                        // onCreate itself.
                        Handler().post {
                            userVisibleHint = true
                        }
                    }
                }
            }
        }
        // Clearing the slot means a later onCreate, such as after recreation, finds no action and
        // sets no content.
        pendingAction = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private var pendingAction: Action? = null
        fun setPendingAction(action: Action) {
            pendingAction = action
        }
        fun createIntent(ctx: Context, newTask: Boolean): Intent {
            val intent = Intent(ctx, Activitty::class.java)
            if (newTask)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        fun start(ctx: Context, title: String, view: View) {
            setPendingAction(Action(1, title, view))
            ctx.startActivity(createIntent(ctx, false))
        }
    }
}
