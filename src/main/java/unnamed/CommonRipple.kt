package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws the ripples of an element, as its interactions add and finish them.
 */
abstract class CommonRipple(private val bounded: Boolean, private val rippleAlpha: CacheValue<RippleAlpha>) {
    abstract fun ContentDrawScope.drawRipples()
    abstract fun addRipple(interaction: Interaction, scope: CoroutineScope)
    abstract fun finishRipple(interaction: Interaction)

    /** Keeps what follows inside the element's bounds, when the ripple is bounded. */
    fun ContentDrawScope.clipToBounds() {
        // An unbounded ripple draws past the element.
        if (bounded) drawContext.canvas.clipRect(0f, 0f, size.width, size.height)
    }

    /** The state layer: the whole element washed with the ripple colour at the pressed alpha. */
    fun ContentDrawScope.drawStateLayer(radius: Dp, color: Long) {
        val alpha = rippleAlpha.value.pressedAlpha()
        // Drawn at half the pressed alpha, so 0.24 gives 0.12. A zero alpha or a zero radius draws
        // nothing.
        if (alpha > 0f && radius.value != 0f) drawRect(Color(color.toULong()).copy(alpha = alpha / 2))
    }
}

/** The alpha of the ripple while the element is pressed. */
class RippleAlpha(private val pressedAlpha: Float) {
    fun pressedAlpha(): Float = pressedAlpha
}

/** Where a press happened, packed as an offset; a non-press interaction is centred. */
fun Interaction.pressPosition(): Long = ((this as? PressInteraction.Press)?.pressPosition ?: Offset.Zero).packedValue

/**
 * One ripple: it grows from [origin] (the centre when null) to the element's edge and fades once
 * finished.
 */
class RippleAnimation(private val origin: Offset?, private val radius: Dp, private val bounded: Boolean) {
    private val progress = Animatable(0f)
    private val finished = CompletableDeferred<Unit>()

    /** Grows the ripple, then waits until it is finished. */
    suspend fun animate() {
        // Suspends until finish() is called, even after growing fully. A finish that comes before
        // the growth ends is kept, and animate returns right after growing.
        progress.animateTo(1f)
        finished.await()
    }

    fun finish() {
        finished.complete(Unit)
    }

    fun draw(scope: DrawScope, color: Long) {
        val center = origin ?: scope.center
        // An unbounded ripple with a set radius turns dp into px: 20dp at density 2 gives 40.
        // Otherwise the radius is half the larger side: 100×60 gives 50.
        val full = if (radius.value > 0f && !bounded) radius.value * scope.density else scope.size.maxDimension / 2
        scope.drawCircle(Color(color.toULong()), full * progress.value, center)
    }
}
