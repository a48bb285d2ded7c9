package unnamed;

/**
 * Two layout values that a subclass gives.
 */
public abstract class BaseSizes {
    /**
     * Held for subclasses; this class reads nothing from it.
     */
    public final Object source;

    public BaseSizes(Object source) {
        this.source = source;
    }

    public abstract int getFirstValue();

    public abstract int getSecondValue();
}
