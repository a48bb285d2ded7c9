/*
 * Hooks for nested scrolling, where scroll deltas travel as Long values and the suspending fling
 * callbacks return a Velocity.
 */
package unnamed

import androidx.compose.ui.unit.Velocity

interface NestedScrollConnection
{
    fun onPostScroll(consumed: Long, available: Long, source: Int): Long

    fun onPreScroll(available: Long, source: Int): Long

    suspend fun onPostFling(consumed: Long, available: Long): Velocity

    suspend fun onPreFling(available: Long): Velocity
}
