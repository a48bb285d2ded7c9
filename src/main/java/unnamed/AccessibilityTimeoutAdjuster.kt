package unnamed

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager

/**
 * Timeout policy that takes the system accessibility settings into account.
 */
class AccessibilityTimeoutAdjuster(context: Context) : TimeoutPolicy {
    private val accessibilityManager: AccessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    override fun adjustTimeout(
        originalTimeoutMillis: Long,
        containsIcons: Boolean,
        containsText: Boolean,
        containsControls: Boolean
    ): Long {
        if (originalTimeoutMillis >= Int.MAX_VALUE) {
            // Already at or above Int.MAX_VALUE; nothing to adjust.
            return originalTimeoutMillis
        }
        // Content flags tell the system what is shown; e.g. text plus controls sets both bits.
        var flags = 0
        if (containsIcons) {
            flags = flags or AccessibilityManager.FLAG_CONTENT_ICONS
        }
        if (containsText) {
            flags = flags or AccessibilityManager.FLAG_CONTENT_TEXT
        }
        if (containsControls) {
            flags = flags or AccessibilityManager.FLAG_CONTENT_CONTROLS
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The check above keeps the value below Int.MAX_VALUE, so toInt() cannot overflow.
            val timeoutMs: Int = AccessibilityTimeoutApi29.getRecommendedTimeoutMs(
                    accessibilityManager, originalTimeoutMillis.toInt(), flags)
            // An Int.MAX_VALUE result is not returned as is but widened to Long.MAX_VALUE.
            if (timeoutMs != Int.MAX_VALUE) {
                return timeoutMs.toLong()
            }
            // Otherwise fall through and return Long.MAX_VALUE below.
        } else if (!containsControls || !accessibilityManager.isTouchExplorationEnabled) {
            // Below API 29 only controls are adjusted, and only while touch exploration is on.
            return originalTimeoutMillis
        }
        // Reached on API 29+ for an Int.MAX_VALUE result, or below 29 when controls show with
        // touch exploration on.
        return Long.MAX_VALUE
    }

    companion object
}
