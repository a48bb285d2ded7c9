package unnamed

/**
 * A single-method handle; callers call dispose to release what it holds.
 */
interface DisposableHandle {
    fun dispose()
}
