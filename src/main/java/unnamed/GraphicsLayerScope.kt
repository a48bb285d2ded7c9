/*
 * Mutable set of drawing-layer properties that a caller assigns, covering transforms, alpha,
 * shadows, clipping and effects; extending Density lets the same receiver convert dp and sp units.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.Shape

interface GraphicsLayerScope : Density {

    var scaleX: Float
    var scaleY: Float

    var rotationX: Float

    var rotationY: Float

    var rotationZ: Float

    var alpha: Float

    var translationX: Float

    var translationY: Float

    var shadowElevation: Float

    var ambientShadowColor: Long

    var spotShadowColor: Long

    var cameraDistance: Float

    var clip: Boolean

    var renderEffect: RenderEffect?

    var transformOrigin: Long

    var shape: Shape
}
