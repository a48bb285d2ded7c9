package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

/**
 * The modifier elements that Composer.materialize turns into working modifiers: a composed
 * modifier ([factory] runs when it is materialized), a focus target told of focus events and the
 * focus properties of a node.
 */
class InspectorValueModifier(
    inspectorInfo: InspectorInfo.() -> Unit,
    val factory: @Composable Modifier.() -> Modifier
) : InspectorValueInfo(inspectorInfo), Modifier.Element

/** A focus target; [onFocusEvent] is told each change of its focus state. */
class FocusTargetNode(private val onEvent: (FocusState) -> Unit) : Modifier.Element {
    /**
     * Passes each state on unchanged, not only gaining or losing focus.
     */
    fun onFocusEvent(state: FocusState) = onEvent(state)
}

/** The focus properties of a node, set by [backend]. */
class FocusPropertiesNode(private val backend: Modifier) : Modifier.Element {
    /**
     * Returned as given, so FocusProperties can delegate to this same modifier.
     */
    fun getBackend(): Modifier = backend
}

/** The working focus modifier of a focus target: it reports focus changes to [onFocusEvent]. */
class FocusRequester(private val onFocusEvent: (FocusState) -> Unit) : Modifier by Modifier.onFocusEvent(onFocusEvent) {
    /**
     * Starts false, and only disposeFocus changes it, to true; nothing here sets it back.
     */
    var disposed = false
        private set

    /** Called once the composition that remembers this requester has applied its changes. */
    fun disposeFocus() {
        disposed = true
    }
}

/** The working focus properties modifier. */
class FocusProperties(backend: Modifier) : Modifier by backend
