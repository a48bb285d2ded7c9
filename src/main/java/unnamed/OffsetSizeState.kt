/*
 * Keeps an offset and size as plain fields, an Animatable started at that offset, and an animating
 * flag in Compose state so readers recompose when it flips.
 */
package unnamed

import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntOffset
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D

class OffsetSizeState(initialOffset: Long, size: Int) {
    val offsetAnimatable: Animatable<IntOffset, AnimationVector2D> = Animatable(IntOffset(initialOffset), IntOffset.VectorConverter)
    /**
     * Not linked to offsetAnimatable after construction, so assigning it does not move the
     * animation.
     */
    var offset: Long = initialOffset
    var size: Int = size
    private val isAnimatingState = mutableStateOf(false)
    var isAnimating: Boolean
        get() = isAnimatingState.value
        set(value) {
            isAnimatingState.value = value
        }
}
