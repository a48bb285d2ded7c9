/*
 * Wraps a throwable by passing it unchanged to ThrowableWrapper.
 */
package unnamed;

public final class WrappedThrowable extends ThrowableWrapper {
	public WrappedThrowable(Throwable ex) {
		super(ex);
	}
}
