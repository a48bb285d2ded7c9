package unnamed;

import android.util.AndroidRuntimeException;

/**
 * Unchecked, so callers are not forced to catch it.
 */
public final class AdException extends AndroidRuntimeException {

    /**
     * Create an AdException with a detaill message
     *
     * @param message exception details to log
     */
    public AdException(String message) {
        super(message);
    }

}
