package me.onebone.toolbar

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import kotlin.math.roundToInt

/**
 * Stand-in for the collapsing toolbar library (me.onebone:toolbar-compose, not served), with the
 * members that the app calls: the toolbar sits above the body, collapses out of sight as the body
 * scrolls on and comes back as it scrolls back, and [CollapsingToolbarState.expand] shows it whole.
 */
enum class ScrollStrategy {
    /** The toolbar takes each scroll before the body: it collapses first, and comes back first. */
    EnterAlways
}

/** How much of the toolbar shows: [height], from 0 (collapsed) to the toolbar's own height. */
class CollapsingToolbarState internal constructor() {
    internal var maxHeight = 0
    internal var height by mutableFloatStateOf(Float.MAX_VALUE)

    suspend fun expand() {
        animate(height.coerceAtMost(maxHeight.toFloat()), maxHeight.toFloat()) { value, _ -> height = value }
    }

    /** Moves the height by [delta] within its bounds; gives the part of [delta] that it took. */
    internal fun scroll(delta: Float): Float {
        val old = height.coerceIn(0f, maxHeight.toFloat())
        height = (old + delta).coerceIn(0f, maxHeight.toFloat())
        return height - old
    }
}

class CollapsingToolbarScaffoldState internal constructor() {
    val toolbarState = CollapsingToolbarState()
}

@Composable
fun rememberCollapsingToolbarScaffoldState(): CollapsingToolbarScaffoldState =
    remember { CollapsingToolbarScaffoldState() }

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable () -> Unit,
    body: @Composable () -> Unit
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState, scrollStrategy) {
        object : NestedScrollConnection {
            /**
             * Only pre-scroll is handled here, with no fling handling, unlike the library, whose
             * connection also flings the toolbar.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource) = when (scrollStrategy) {
                ScrollStrategy.EnterAlways -> Offset(0f, toolbarState.scroll(available.y))
            }
        }
    }
    Layout({ Box { toolbar() }; Box { body() } }, modifier.nestedScroll(connection).clipToBounds()) { measurables, constraints ->
        val loose = constraints.copy(minHeight = 0)
        val bar = measurables[0].measure(loose)
        toolbarState.maxHeight = bar.height
        // The body takes the room below the part of the toolbar that shows.
        val shown = toolbarState.height.coerceIn(0f, bar.height.toFloat()).roundToInt()
        val content = measurables[1].measure(if (constraints.hasBoundedHeight) loose.copy(maxHeight = constraints.maxHeight - shown) else loose)
        layout(constraints.maxWidth, if (constraints.hasBoundedHeight) constraints.maxHeight else shown + content.height) {
            content.place(0, shown)
            bar.place(0, shown - bar.height)
        }
    }
}
