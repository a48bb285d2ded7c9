package unnamed;

/**
 * An unchecked exception that carries another throwable as its cause.
 */
public class ThrowableWrapper extends RuntimeException {
	/**
	 * The message becomes cause.toString(), as RuntimeException(Throwable) sets it.
	 */
	public ThrowableWrapper(Throwable cause) {
		super(cause);
	}
}
