package unnamed

/**
 * Loads font data, either right away or by suspending.
 */
interface FontLoader {
    /**
     * Returns the font if it is immediately available.
     */
    fun fromCache(font: Font): Any?

    /**
     * Loads the font, suspending until loading has completed.
     */
    suspend fun loadSuspend(font: Font): Any?

    /**
     * Returns the default font.
     */
    fun getDefaultFont(): Any?
}
