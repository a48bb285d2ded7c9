/*
 * Abstract (Throwable) -> Unit whose subclasses supply both invoke and handleCancel.
 */
package unnamed

abstract class CancelHandler : (Throwable) -> Unit {
    abstract fun handleCancel(cause: Throwable)
}
