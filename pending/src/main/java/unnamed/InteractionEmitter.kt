package unnamed

/**
 * Adds sending to an InteractionSource; tryEmit returns false when the interaction could not be
 * emitted immediately.
 */
interface InteractionEmitter : InteractionSource {
    suspend fun emit(interaction: Interaction)
    fun tryEmit(interaction: Interaction): Boolean
}
