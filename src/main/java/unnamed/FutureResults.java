/*
 * Wraps a value already at hand; get returns it.
 */
package unnamed;

/**
 * Makes FutureResults.
 */
public final class FutureResults {
    public static <V> FutureResult<V> immediate(V value) {
        return new FutureResult<>(value);
    }
}
