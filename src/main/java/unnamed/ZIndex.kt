package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo

/**
 * Adds a ZIndexModifier with z, attaching inspector info named zIndex only while debug inspector
 * info is enabled.
 */
fun Modifier.withZIndex(z: Float) =
    then(ZIndexModifier(z, if (ModifierHelper.isDebugInspectorInfoEnabled()) {
        { info: InspectorInfo ->
            info.name = "zIndex"
            info.value = z
        }
    } else ModifierHelper.getNoInspectorInfo()))
