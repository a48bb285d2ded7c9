package unnamed

/**
 * Reads the element info of a layout tree node.
 */
object NodeHelper {
    operator fun get(node: AccessNode): ElementInfo? = node.info
    fun elementInfo(node: AccessNode): ElementInfo? = node.info
    /**
     * Null when there is no info or the info is not active.
     */
    fun primaryInfo(node: AccessNode): ElementInfo? = node.info?.takeIf { it.isActive() }
}
