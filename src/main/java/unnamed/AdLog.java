/*
 * Writes ads log lines under the single tag "Ads": error at error level, the two report methods at
 * warning level, and d at debug level.
 */
package unnamed;

import android.util.Log;

/**
 * The ads pieces' log.
 */
public final class AdLog {
    public static final String TAG = "Ads";

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void reportException(String message, Throwable e) {
        Log.w(TAG, message, e);
    }

    public static void reportError(String message) {
        Log.w(TAG, message);
    }

    public static void d(String message, Throwable e) {
        Log.d(TAG, message, e);
    }
}
