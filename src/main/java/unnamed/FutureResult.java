package unnamed;

/**
 * A result that is already known.
 */
public final class FutureResult<V> {
    public final V value;

    FutureResult(V value) {
        this.value = value;
    }

    public V get() {
        // Never blocks: the value is set when this is made, and it may be null.
        return value;
    }
}
