/*
 * Wraps an Int inline; the companion constants unwrap to plain Int values 0 through 6, not
 * RequestKind instances.
 */
package unnamed

@JvmInline
value class RequestKind(val value: Int) {
    companion object {
        val zero = RequestKind(0).value
        val one = RequestKind(1).value
        val two = RequestKind(2).value
        val three = RequestKind(3).value
        val four = RequestKind(4).value
        val five = RequestKind(5).value
        val six = RequestKind(6).value
    }
}
