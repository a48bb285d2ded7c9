/*
 * Robolectric tests that compose real content in a ComponentActivity, then read sizes, semantics,
 * locals, colours, network requests and text layouts captured during composition. The show helper
 * sets the content and idles the main looper, so composition, layout and their callbacks have run
 * before it returns. The root helper walks the view tree depth-first to find the first
 * RootForTest, whose semantics owner the semantics tests query. Values are captured into local
 * vars from callbacks such as onSizeChanged and onTextLayout, so they hold results only after show
 * returns.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Compose copies that take part in a composition: measure policies and modifiers, composed
 * modifiers, semantics, composition locals, theme colours and the text segment iterators over a
 * laid-out text.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeUiTest {

    private fun show(content: @Composable () -> Unit): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        // Idling the main looper runs the pending composition and layout, so captured values are
        // set when this returns.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Searches the children depth-first and returns null if no RootForTest is found.
     */
    private fun root(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun layoutsMeasureTheirContent() {
        var stack = IntSize.Zero
        var min = IntSize.Zero
        var maxWidth = 0
        var padded = IntSize.Zero
        val density = show {
            // A NaN bottom is passed with a top of 60; the test only expects the text to end up
            // taller than 60 dp in pixels.
            Text("x", Modifier.onSizeChanged { padded = it }.paddingFromBaseline(top = 60f, bottom = Float.NaN))
            Layout(
                content = { Box(Modifier.size(40.dp, 10.dp)); Box(Modifier.size(20.dp, 30.dp)) },
                modifier = Modifier.onSizeChanged { stack = it },
                measurePolicy = StackMeasurePolicy
            )
            Box(Modifier.then(MinSizeModifier(50.dp, 20.dp) {}).onSizeChanged { min = it })
            // The subcompose block records the maximum width it is given, which the 60 dp size
            // sets.
            SubcomposeHelper.subcomposeLayout(Modifier.size(60.dp)) { maxWidth = constraints.maxWidth }
        }.resources.displayMetrics.density
        // Sizes are asserted in pixels, so each dp value is multiplied by the activity's density
        // and truncated.
        assertEquals(IntSize((40 * density).toInt(), (30 * density).toInt()), stack)
        assertEquals(IntSize((50 * density).toInt(), (20 * density).toInt()), min)
        assertEquals((60 * density).toInt(), maxWidth)
        assertTrue(padded.height > (60 * density).toInt())
    }

    @Test
    fun composedModifiersAndSemanticsApply() {
        var size = IntSize.Zero
        val activity = show {
            // materialize turns the composed modifier into a plain 7 dp size, so the box comes out
            // square and non-zero.
            val modifier = currentComposer.materialize(Modifier.composed { Modifier.size(7.dp) })
            Box(modifier.onSizeChanged { size = it })
            Box(Modifier.size(5.dp).mergeSemantics { contentDescription = "merged" })
        }
        assertTrue(size.width > 0 && size.width == size.height)
        val nodes = root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        // With merging enabled, at least one node must carry the content description set through
        // mergeSemantics.
        assertTrue(nodes.any { it.config.getOrElseNullable(SemanticsProperties.ContentDescription) { null } == listOf("merged") })
    }

    @Test
    fun aPictureLoadsItsNewUrl() {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // Every request gets a 404; the test checks only which paths are requested, not that a
            // picture loads.
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        val url = mutableStateOf(server.url("/a.png").toString())
        show { loadPicture(url.value, "甲") }
        assertEquals("/a.png", server.takeRequest(60, TimeUnit.SECONDS)?.path)
        url.value = server.url("/b.png").toString()
        // After the url state changes, the apply notifications and a second of looper time let
        // recomposition request the new url.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("/b.png", server.takeRequest(60, TimeUnit.SECONDS)?.path)
        // The server is shut down only after both requests have been taken.
        server.shutdown()
    }

    @Test
    fun localsAndThemeColoursAreRead() {
        val local = createStaticCompositionLocal { 1 }
        val tracked = createCompositionLocal { "a" }
        var seen = 0
        var seenTracked = ""
        var action = Color.Unspecified
        val colors = lightColors()
        show {
            ProvideLocalValues(local provides 5, tracked provides "b") {
                // Inside the provider both locals read the provided values 5 and b, not their
                // defaults 1 and a.
                seen = local.current
                seenTracked = tracked.current
            }
            MaterialTheme(colors) { action = ActionColors.getPrimaryActionColor() }
        }
        assertEquals(5, seen)
        assertEquals("b", seenTracked)
        // The primary action colour is expected to be the surface colour at 60% alpha composited
        // over the primary colour.
        assertEquals(colors.surface.copy(alpha = 0.6f).compositeOver(colors.primary), action)
    }

    @Test
    fun textIteratorsStepByLine() {
        val text = "Hello world\nsecond line"
        var layout: TextLayoutResult? = null
        show { Text(text, onTextLayout = { layout = it }) }
        val lines = TextLineSegmentIterator.instance
        lines.initialize(text, layout!!)
        // The first line segment runs from 0 to 12, including the newline; the segment preceding
        // the end is the second line, and nothing follows the end.
        assertArrayEquals(intArrayOf(0, 12), lines.getFollowingSegment(0))
        assertArrayEquals(intArrayOf(12, text.length), lines.getPrecedingSegment(text.length))
        assertEquals(null, lines.getFollowingSegment(text.length))
    }

    @Test
    fun pageIteratorStepsByTheVisibleHeight() {
        val text = (0 until 10).joinToString("\n") { "line$it" }
        var layout: TextLayoutResult? = null
        val activity = show { Box(Modifier.height(40.dp)) { Text(text, onTextLayout = { layout = it }) } }
        val node = root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == text }
        val pages = PageTextSegmentIterator.obtainInstance()
        pages.initialize(text, layout!!, node)
        val first = pages.getNextPageRange(0)!!
        val lineHeight = layout!!.getLineBottom(0) - layout!!.getLineTop(0)
        val linesShown = (node.boundsInRoot.height / lineHeight).toInt()
        assertEquals(0, first[0])
        assertEquals(layout!!.getLineEnd(linesShown - 1), first[1])
        // The page before the end ends at the text length, and no page follows the end.
        assertEquals(text.length, pages.getPreviousPageRange(text.length)!![1])
        assertEquals(null, pages.getNextPageRange(text.length))
    }
}
