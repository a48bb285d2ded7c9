package me.onebone.toolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Stand-in for the collapsing toolbar library (me.onebone:toolbar-compose, not served): the toolbar
 * stays above the body and does not collapse; the state and scroll strategy are kept for the
 * callers' signatures.
 */
enum class ScrollStrategy { EnterAlways, EnterAlwaysCollapsed, ExitUntilCollapsed }

/** The toolbar's own state: it never collapses here, so it is always expanded. */
class CollapsingToolbarState {
    suspend fun expand() {}
}

class CollapsingToolbarScaffoldState {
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
    Column(modifier) {
        Column(Modifier.fillMaxWidth()) { toolbar() }
        Column(Modifier.fillMaxWidth().weight(1f)) { body() }
    }
}
