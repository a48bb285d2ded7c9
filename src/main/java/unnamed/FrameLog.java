package unnamed;

import android.util.Log;

/**
 * The analytics frames' log, by Android log priority.
 */
public final class FrameLog {
    public static void log(int priority, String tag, String message) {
        // Unlike Log.d and the like, println takes the priority as a value, for example Log.WARN.
        Log.println(priority, tag, message);
    }
}
