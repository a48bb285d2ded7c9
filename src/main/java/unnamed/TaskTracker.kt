package unnamed

/**
 * The hook through which kotlinx.coroutines lets a test time source count dispatched tasks. This app
 * installs no such time source, so there is nothing to count.
 */
object TaskTracker {
    @JvmStatic
    fun track() {
    }
}
