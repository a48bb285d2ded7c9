package unnamed

/**
 * How a font is loaded: [Blocking], [Optional] or [Async].
 *
 * @param value the raw loading strategy.
 */
@kotlin.jvm.JvmInline
value class FontLoadingStrategy(val value: Int) {
    override fun toString() =
        when (this) {
            Blocking -> "Blocking"
            Optional -> "Optional"
            Async -> "Async"
            else -> "Invalid(value=$value)"
        }

    companion object {

        val Blocking = FontLoadingStrategy(0)

        val Optional = FontLoadingStrategy(1)

        @Suppress("UNUSED")
        val Async = FontLoadingStrategy(2)
    }
}
