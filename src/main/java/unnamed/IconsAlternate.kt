package unnamed

import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/** The explorer's icons that the material icon sets lack: Glyph, a round mark. */
object IconsAlternate {
    val Glyph: ImageVector = materialIcon(name = "Alternate.Glyph") {
        materialPath {
            moveTo(12f, 4f)
            // Two half-turn arcs of radius 8 go from (12,4) to (12,20) and back, making a full
            // circle about (12,12) in the 24-unit viewport.
            arcToRelative(8f, 8f, 0f, true, true, 0f, 16f)
            arcToRelative(8f, 8f, 0f, true, true, 0f, -16f)
            close()
        }
    }
}
