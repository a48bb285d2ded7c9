package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent

/**
 * Hands the key events of the focused element to [onKeyEvent], and to [onPreviewKeyEvent] before
 * its children see them; each returns whether it consumed the event.
 */
class KeyEventModifier(
    val onKeyEvent: ((KeyEvent) -> Boolean)?,
    val onPreviewKeyEvent: ((KeyEvent) -> Boolean)?
) : Modifier by Modifier
    .then(if (onKeyEvent != null) Modifier.onKeyEvent(onKeyEvent) else Modifier)
    .then(if (onPreviewKeyEvent != null) Modifier.onPreviewKeyEvent(onPreviewKeyEvent) else Modifier)
