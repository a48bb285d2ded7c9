package com.cynetec.books

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * README's start command: does the host's part under Robolectric. It creates the application,
 * starts the launcher activity that the manifest names and follows each activity that opens, as
 * Android would. Then it runs the user's steps, if any (system property `steps`, separated by
 * `;`: `click:TEXT` taps the view showing TEXT that can be tapped (in a dialog when one shows; a disabled one takes no tap), `longclick:TEXT` long-presses it,
 * `type:TEXT` types into the first empty text field (else the first one),
 * `menu:TEXT` chooses the toolbar's menu item TEXT, `pick:PATH` picks that file in the file picker that the app opened, `back` presses back, `pref:FILE:KEY=VALUE` stores a string setting, as a settings screen
 * would, for example to point a source at its stand-in on this machine; an activity started for a result hands it back as it finishes), prints the texts of the screen in front and saves a PNG of it as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    /**
     * Each step prints its name, then any toast it raised. The screen in front is printed and
     * saved only after every step has settled.
     */
    @Test
    fun start() {
        val app = launch()
        // Blank pieces are dropped, so an unset property or a trailing `;` runs no step. Each step
        // is trimmed before it runs.
        System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }.forEach { step ->
            println("== $step")
            // Counting toasts before the step means only a toast that this step raised is printed.
            val toasts = ShadowToast.shownToastCount()
            app.step(step.trim())
            if (ShadowToast.shownToastCount() > toasts) println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        val screen = app.front
        println("== ${screen.javaClass.name}")
        val root = app.root
        texts(root).forEach { println(it) }
        // createBitmap throws on a zero width or height, so the window in front must already be
        // laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream does not create a
        // missing `target` directory.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== saved target/screen.png")
    }

    /** The activities open, oldest first, as the system keeps them. */
    class Running {
        /**
         * The last controller is the activity in front. With none left, `front` throws
         * NoSuchElementException.
         */
        val controllers = ArrayList<ActivityController<out Activity>>()
        val activities: List<Activity> get() = controllers.map { it.get() }
        val front: Activity get() = activities.last()
        /** The activities covered by another, stopped as Android stops them; the front one resumes when it shows again. */
        private val stopped = HashSet<Activity>()
        /** The activities started for a result, with the one that asked and the intent that it started. */
        private val results = HashMap<Activity, Pair<Activity, Intent>>()
        /** The window in front: a dialog showing over the activity, else the activity's. */
        val root: View get() = (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window ?: front.window).decorView

        /** The activity waiting for another app's file picker, with the intent that it started. */
        private var picker: Pair<Activity, Intent>? = null

        /** Lets time pass, opens what was started and forgets what finished. */
        fun settle() {
            // Each pass lets 3 s go by and handles at most one started intent. It returns only on
            // a pass where nothing was started and no activity came back to the front.
            while (true) {
                // 3 s, of the clock and of real time, so that network answers arrive
                repeat(30) {
                    // Real time passes too, so work on other threads (network answers) can finish
                    // while the clock moves.
                    Thread.sleep(100)
                    idleFor(Duration.ofMillis(100))
                }
                // the activities share one queue of started intents: the one in front, which the user taps, started it
                val caller = activities.lastOrNull { shadowOf(it).peekNextStartedActivity() != null }
                // The launcher's start came from the application, so its queue is read when no
                // activity started anything.
                val intent = caller?.let { shadowOf(it).nextStartedActivity }
                    ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                // The for-result record is taken only when it matches the intent just taken, which
                // keeps both queues in step.
                val forResult = caller?.let { shadowOf(it).peekNextStartedActivityForResult() }
                    ?.takeIf { it.intent.filterEquals(intent) }?.also { shadowOf(caller).nextStartedActivityForResult }
                // as Android does: the finished one pauses, its result goes to the one that asked for it,
                // the one below shows again, then the finished one goes
                val finished = controllers.filter { it.get().isFinishing }
                // Removed first, so `front` and `lastOrNull()` below already name the activity
                // under the finished ones.
                controllers.removeAll(finished)
                finished.forEach { f -> results.remove(f.get())?.let { (to, asked) ->
                    shadowOf(to).receiveResult(asked, shadowOf(f.get()).resultCode, shadowOf(f.get()).resultIntent) } }
                // An activity already stopped under another is not paused a second time.
                finished.filter { it.get() !in stopped }.forEach { it.pause() }
                // The one below comes back only when nothing new was started this pass.
                // `stopped.remove` runs only then, because `&&` stops early.
                val back = controllers.lastOrNull()?.takeIf { intent == null && stopped.remove(it.get()) }
                back?.restart()?.resume()
                // A finished activity that was already stopped goes straight to destroy. Any other
                // is stopped first.
                finished.forEach { (if (stopped.remove(it.get())) it else it.stop()).destroy() }
                if (intent == null) {
                    // An activity that resumed may start another in doing so, so one more pass
                    // follows.
                    if (back == null) return
                    continue
                }
                if (intent.component == null) {
                    // another app's screen (a browser, the share sheet, a file picker that `pick:` answers): shown as the intent only
                    println("== started $intent")
                    // `caller` is non-null here because `forResult` came from it. Only a start for
                    // a result leaves something for `pick:` to answer.
                    if (forResult != null) picker = caller!! to forResult.intent
                    continue
                }
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                // Only a top activity that is still running is paused and stopped under the new
                // one.
                val covered = controllers.lastOrNull()?.takeIf { !it.get().isFinishing && it.get() !in stopped }
                covered?.pause()
                controllers.add(Robolectric.buildActivity(type, intent).setup())
                // `front` is now the activity just set up.
                if (forResult != null) results[front] = caller!! to forResult.intent
                // As on Android, the covered one stops only after the new one has resumed.
                covered?.stop()?.also { stopped.add(it.get()) }
            }
        }

        /**
         * Moves the clock on. An activity recreated (as a theme change does) wants its new window's view root at
         * once, but the paused Choreographer draws that window's first frame only as the clock moves: here the
         * frame comes, and the recreated activity then takes the focus and resumes on top as Robolectric would.
         */
        private fun idleFor(time: Duration) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(time)
            } catch (e: NullPointerException) {
                // Only the failure raised from windowFocusChanged is absorbed. Any other
                // NullPointerException is rethrown.
                if (e.stackTrace.none { it.methodName == "windowFocusChanged" }) throw e
                // The recreated activity is the one whose window is not attached yet. `first`
                // throws if there is none.
                val recreated = controllers.first { !it.get().window.decorView.isAttachedToWindow }
                shadowOf(Looper.getMainLooper()).idleFor(time)
                recreated.windowFocusChanged(true).topActivityResumed(true)
            }
        }

        /**
         * Every step ends with settle(), except a tap on a disabled view, which returns early.
         */
        fun step(step: String) {
            // Read before the step runs, because a tap may open a dialog that changes the window
            // in front.
            val root = root
            when {
                // A showing dialog is cancelled; only without one does the activity get the back
                // press.
                step == "back" -> ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.cancel() ?: front.onBackPressed()
                step.startsWith("click:") || step.startsWith("longclick:") -> {
                    val text = step.substringAfter(':')
                    val long = step[0] == 'l'
                    // what a tap on a view reaches: itself or the nearest view above it that takes the tap
                    fun tapped(v: View) = generateSequence(v) { it.parent as? View }.firstOrNull { if (long) it.isLongClickable else it.isClickable }
                    // a button before a title that shows the same text, and a view that a tap reaches before one that none does
                    val view = find(root) { it is TextView && it.text.toString() == text && it.isClickable }
                        ?: find(root) { it is TextView && it.text.toString() == text && (it.parent is AbsListView || tapped(it) != null) }
                    // No View matched, so the Compose nodes are searched next.
                    if (view == null) {
                        // a Compose button or text with a click action
                        composeClick(root, text) ?: error("nothing that can be tapped shows $text in ${texts(root)}")
                        return settle()
                    }
                    // A row of a list is tapped through the list, so its item listener receives
                    // the row's position.
                    val list = view.parent as? AbsListView
                    val target = tapped(view)
                    when {
                        list != null -> list.performItemClick(view, list.getPositionForView(view), 0)
                        !target!!.isEnabled -> return println("   $text is disabled")
                        long -> target.performLongClick()
                        else -> target.performClick()
                    }
                }
                step.startsWith("menu:") -> {
                    // Only the activity's own window is searched, not a dialog's. The cast throws
                    // when no toolbar shows.
                    val menu = (find(front.window.decorView) { it is Toolbar } as Toolbar).menu
                    // The title must equal the text after `menu:`; `first` throws when no item
                    // matches.
                    front.onOptionsItemSelected((0 until menu.size()).map { menu.getItem(it) }.first { it.title == step.substring(5) })
                }
                // This throws when no file picker is waiting. `picker` is cleared before the
                // result is sent, so the same picker cannot be answered twice.
                step.startsWith("pick:") -> picker!!.let { (to, asked) ->
                    picker = null
                    shadowOf(to).receiveResult(asked, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(step.substring(5)))))
                }
                step.startsWith("pref:") -> {
                    // `limit = 2` lets the value contain `:` and `=`. A step missing either sign
                    // throws on destructuring.
                    val (file, pair) = step.substring(5).split(':', limit = 2)
                    val (key, value) = pair.split('=', limit = 2)
                    // commit() writes synchronously, so the value is stored before settle() lets
                    // the app read it.
                    front.getSharedPreferences(file, 0).edit().putString(key, value).commit()
                }
                // The cast throws when no text field shows.
                step.startsWith("type:") -> ((find(root) { it is EditText && it.text.isEmpty() } ?: find(root) { it is EditText }) as EditText)
                    .setText(step.substring(5))
                else -> error("unknown step $step")
            }
            settle()
        }
    }

    companion object {
        /** Starts the app from its launcher and returns it once it settles. */
        fun launch(): Running {
            // frames come as the clock passes them, as on a device, and do not move the clock themselves
            ShadowChoreographer.setPaused(true)
            val context = RuntimeEnvironment.getApplication()
            // On a device each activity has its own resources; here one Resources serves them all, so the colours
            // cached for an activity go as it is destroyed, and one recreated in another theme (night) loads its own
            context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityDestroyed(activity: Activity) = ResourcesCompat.clearCachesForTheme(activity.theme)
                override fun onActivityCreated(activity: Activity, state: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            })
            // A start from the application rather than an activity needs FLAG_ACTIVITY_NEW_TASK.
            // The `!!` throws when the manifest names no launcher activity.
            context.startActivity(context.packageManager.getLaunchIntentForPackage(context.packageName)!!
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return Running().apply { settle() }
        }

        /**
         * Depth-first, parent before children. A hidden view hides its whole subtree, and the
         * first match in child order wins.
         */
        fun find(view: View, test: (View) -> Boolean): View? = when {
            view.visibility != View.VISIBLE -> null
            test(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
            else -> null
        }

        /** The Compose nodes under [node], itself first. */
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

        /** Taps the Compose node that shows [text] (or the nearest one above it that takes taps). */
        fun composeClick(root: View, text: String): Unit? {
            // Layout runs first so the semantics tree reflects the current state. Text must match
            // exactly.
            val owner = find(root) { it is ViewRootForTest && nodes(it.also { v -> v.measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode)
                .any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true } } as ViewRootForTest?
                ?: return null
            // nodes() lists parents first, so the outermost node showing the text is taken.
            var node: SemanticsNode? = nodes(owner.semanticsOwner.rootSemanticsNode)
                .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            // If no node up to the root takes a click, `node!!` below throws.
            while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
            if (SemanticsProperties.Disabled in node!!.config) println("   $text is disabled")
            else node.config[SemanticsActions.OnClick].action!!.invoke()
            // A non-null result tells the caller that a Compose node was found.
            return Unit
        }

        /**
         * Blank View texts are left out. Compose texts are listed as they are, blanks included.
         */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewRootForTest -> nodes(view.also { it.measureAndLayoutForTest() }.semanticsOwner.rootSemanticsNode)
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
