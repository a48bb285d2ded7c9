package unnamed

import kotlin.math.ceil
import kotlin.math.floor

/**
 * For example, 1.2 gives -2 and -1.2 gives 2.
 */
fun negatedRoundAwayFromZero(offset: Float) = offset.roundAwayFromZero().toInt() * -1

// Rounds away from zero: up for non-negative values, down for negative ones.
fun Float.roundAwayFromZero(): Float {
    return if (this >= 0f) ceil(this) else floor(this)
}
