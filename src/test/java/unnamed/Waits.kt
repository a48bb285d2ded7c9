package unnamed

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds, as long as a run may take on a busy machine, and fails
 * where it never comes.
 */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 120_000
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("waited 120 s for a state that never came")
        shadowOf(Looper.getMainLooper()).idle()
        // Sleeping between passes lets other threads, such as the mock server's, post their
        // results back.
        Thread.sleep(10)
    }
}
