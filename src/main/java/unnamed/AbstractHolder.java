/*
 * Base type that keeps one public Delegate, set at construction and reassignable afterwards.
 */
package unnamed;

public abstract class AbstractHolder {
    public Delegate delegate;

    public AbstractHolder(Delegate delegate) {
        this.delegate = delegate;
    }
}
