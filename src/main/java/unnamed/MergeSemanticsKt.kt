package unnamed

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Sets semantics properties on the element; when [mergeDescendants] is true,
 * the semantics of its descendants are merged into it.
 */
fun Modifier.mergeSemantics(
    mergeDescendants: Boolean = false,
    properties: SemanticsPropertyReceiver.() -> Unit
): Modifier = composed (
    inspectorInfo = debugInspectorInfo {
        // Tools show this modifier under the name "semantics", with both arguments listed.
        name = "semantics"
        this.properties["mergeDescendants"] = mergeDescendants
        this.properties["properties"] = properties
    },
    factory = {
        val id = remember { SemanticsModifierCore.generateSemanticsId() }
        SemanticsModifierCore(id, mergeDescendants, false, properties)
    }
)
