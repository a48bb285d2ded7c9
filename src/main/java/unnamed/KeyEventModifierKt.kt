package unnamed

import androidx.compose.ui.input.key.KeyEvent

import androidx.compose.ui.Modifier

/**
 * Return a [Modifier] which provides the ability to listen to key events.
 * @param onKeyEvent This callback will be invoked whenever a key event is received by this Modifier
 */
fun Modifier.onKeyEvent(onKeyEvent: (KeyEvent) -> Boolean) = ModifierHelper.inspectableWrapper(
    this,
    inspectorInfo = if (ModifierHelper.isDebugInspectorInfoEnabled()) {
        {
            // Debug inspector metadata is built only when inspection is enabled, avoiding
            // allocations otherwise.
            name = "onKeyEvent"
            properties["onKeyEvent"] = onKeyEvent
        }
    } else {
        // Shared no-op info keeps release builds free of per-call inspector lambdas.
        ModifierHelper.getNoInspectorInfo()
    },
    KeyEventModifier(onKeyEvent = onKeyEvent, onPreviewKeyEvent = null)
)

/**
 * Defaults to null when no enclosing key event modifier provides one.
 */
internal val keyEventLocal = ModifierLocals.modifierLocalOf<KeyEventModifier?> { null }
