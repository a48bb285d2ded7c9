package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.zIndex

/**
 * Draws its element above siblings of a lower [zIndex] and below those of a higher one.
 */
class ZIndexModifier(val zIndex: Float, inspectorInfo: InspectorInfo.() -> Unit) :
    InspectorValueInfo(inspectorInfo), Modifier by Modifier.zIndex(zIndex)
