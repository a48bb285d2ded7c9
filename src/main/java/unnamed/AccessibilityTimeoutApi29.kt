package unnamed

import android.view.accessibility.AccessibilityManager
import androidx.annotation.RequiresApi

/**
 * The recommended timeout of the accessibility settings, available from API 29.
 */
@RequiresApi(29)
object AccessibilityTimeoutApi29 {
    /**
     * Call only from API 29; older levels lack this method.
     */
    fun getRecommendedTimeoutMs(manager: AccessibilityManager, originalTimeout: Int, uiContentFlags: Int): Int =
        manager.getRecommendedTimeoutMillis(originalTimeout, uiContentFlags)
}
