/*
 * Disposes the wrapped handle on cancellation; both invoke and handleCancel end in that single
 * dispose call.
 */
package unnamed

private class DisposeOnCancelHandler(
    private val handle: DisposableHandle
) : CancelHandler() {
    override fun invoke(cause: Throwable) {
        handle.dispose()
    }

    override fun handleCancel(cause: Throwable) = invoke(cause)

    override fun toString(): String {
        return "DisposeOnCancel[$handle]"
    }
}
