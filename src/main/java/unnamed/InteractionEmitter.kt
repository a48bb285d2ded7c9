/*
 * Adds a suspending emit and a non-suspending, Boolean-returning tryEmit to InteractionSource.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource

interface InteractionEmitter : InteractionSource {
    suspend fun emit(interaction: Interaction)
    fun tryEmit(interaction: Interaction): Boolean
}
