package unnamed

object SharedLazyHolder {
    /**
     * The supplier always yields null, so this value holds null until something else provides one.
     */
    val sharedLazy: ProvidableValue<NovelSource?> = LazyFactory.create(NullSupplier)
}
