/*
 * Draws press ripples, keeping one RippleAnimation per interaction in an observable map. addRipple
 * finishes every ripple already in the map, adds the new one and launches its animation in the
 * caller's scope, dropping the entry once animate returns. drawRipples clips, draws the state
 * layer, then draws each stored animation with the pressed alpha. Forgetting or abandoning the
 * observer clears the map.
 */
package unnamed

import androidx.compose.runtime.RememberObserver as RememberedObserver
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class Ripple(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: CacheValue<ComposeColor>,
    private val rippleAlpha: CacheValue<RippleAlpha>
) : CommonRipple(bounded, rippleAlpha), RememberedObserver {
    /**
     * Because this is snapshot state, reads during drawing are tracked, so adding or removing an
     * entry causes a redraw.
     */
    private val ripples = mutableStateMapOf<Interaction, RippleAnimation>()

    override fun ContentDrawScope.drawRipples() {
        // The color is read once per draw and shared by every ripple drawn in that pass.
        val colorVal = color.value.packedValue()
        clipToBounds()
        drawStateLayer(radius, colorVal)
        drawRippleAnimations(this, colorVal)
    }

    override fun addRipple(interaction: Interaction, scope: CoroutineScope) {
        // Finish all existing ripples before adding a new one
        for (entries in ripples) {
            entries.value.finish()
        }
        // Only bounded ripples start at the press position; unbounded ones get null.
        val position = if (bounded) PackedOffset(interaction.pressPosition()) else null
        val rippleAnimation = RippleAnimation(
            position,
            radius,
            bounded
        )
        ripples[interaction] = rippleAnimation
        scope.launch {
            // Start the ripple animation, suspend until it is finished, then remove the interaction
            try {
                rippleAnimation.animate()
            } finally {
                ripples.remove(interaction)
            }
        }
    }

    override fun finishRipple(interaction: Interaction) {
        // Unknown interactions are ignored, and the entry stays in the map until its animation
        // coroutine ends.
        ripples[interaction]?.finish()
    }

    override fun onRemembered() {
        // ignored
    }

    override fun onForgotten() {
        ripples.clear()
    }

    override fun onAbandoned() {
        ripples.clear()
    }

    private fun drawRippleAnimations(contentDrawScope: DrawScope, color: Long) {
        // Ripples are skipped entirely while the alpha is zero
        for (entry in ripples) {
            val rippleAnimation = entry.value
            val alpha = rippleAlpha.value.pressedAlpha()
            if (alpha != 0f) {
                rippleAnimation.draw(contentDrawScope, ComposeColor.withAlpha(color, alpha))
            }
        }
    }
}
