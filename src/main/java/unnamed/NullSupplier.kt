package unnamed

/**
 * Supplier for NovelSourceLocal that always returns null.
 */
object NullSupplier : Function0<NovelSource?> {
    override fun invoke(): NovelSource? {
        return null
    }
}
