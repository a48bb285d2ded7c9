/*
 * Describes a duration-based tween animation. vectorize ignores the converter and builds a
 * VectorizedTweenSpec from the same duration, delay and easing. The defaults are 300 milliseconds,
 * no delay and FastOutSlowInEasing. Equality compares those three values, and hashCode combines
 * the same three, so equal specs hash alike.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.animation.core.VectorizedTweenSpec

public class TweenSpec<T>(
    public val durationMillis: Int = 300,
    public val delay: Int = 0,
    public val easing: Easing = FastOutSlowInEasing
) : DurationBasedAnimationSpec<T> {
    override fun <V : AnimationVector> vectorize(
        converter: TwoWayConverter<T, V>
    ): VectorizedDurationBasedAnimationSpec<V> =
        VectorizedTweenSpec(durationMillis, delay, easing)
    override fun equals(other: Any?): Boolean =
        if (other is TweenSpec<*>) {
            other.durationMillis == durationMillis &&
                other.delay == delay &&
                other.easing == easing
        } else {
            false
        }
    override fun hashCode(): Int {
        // The values are mixed in the order duration, easing, delay; changing that order changes
        // hash values but not equality.
        var result = durationMillis
        result = 31 * result + easing.hashCode()
        result = 31 * result + delay
        return result
    }
}
