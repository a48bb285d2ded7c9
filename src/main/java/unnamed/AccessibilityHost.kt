package unnamed

import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.annotation.RequiresApi
import androidx.compose.ui.semantics.ScrollAxisRange

/**
 * Sends the accessibility events of the nodes shown in [view]; node ids are the virtual view ids,
 * the root node [rootNodeId] standing for the view itself.
 */
open class AccessibilityHost(val view: View, private val rootNodeId: Int = -1) {
    /**
     * The root node maps to View.NO_ID, so events about it have the host view itself as their
     * source rather than a virtual child.
     */
    fun toVirtualViewId(nodeId: Int): Int = if (nodeId == rootNodeId) View.NO_ID else nodeId

    fun createEvent(virtualViewId: Int, eventType: Int): AccessibilityEvent {
        @Suppress("DEPRECATION")
        val event = if (Build.VERSION.SDK_INT >= 30) AccessibilityEvent(eventType) else AccessibilityEvent.obtain(eventType)
        event.isEnabled = true
        event.className = "android.view.View"
        event.packageName = view.context.packageName
        // Ties the event to the virtual node inside view; NO_ID makes the view itself the source.
        event.setSource(view, virtualViewId)
        return event
    }

    fun sendEventForView(virtualViewId: Int, eventType: Int, contentChangeType: Int? = null): Boolean {
        val event = createEvent(virtualViewId, eventType)
        // Content change types are set only when given, so other events keep the default.
        if (contentChangeType != null) event.contentChangeTypes = contentChangeType
        return sendEvent(event)
    }

    /** Hands [event] to the view's parent; false when the view is not attached. */
    open fun sendEvent(event: AccessibilityEvent): Boolean =
        view.parent?.requestSendAccessibilityEvent(view, event) ?: false

    object Api28Helper {
        @RequiresApi(28)
        fun setScrollDeltas(event: AccessibilityEvent, deltaX: Int, deltaY: Int) {
            event.scrollDeltaX = deltaX
            event.scrollDeltaY = deltaY
        }
    }
}

/**
 * The scroll state of one node: its horizontal and vertical ranges, and the positions last reported.
 */
class ScrollState(
    private val nodeId: Int,
    private val horizontal: ScrollAxisRange?,
    private val vertical: ScrollAxisRange?
) {
    /**
     * Both stay null until a position is first recorded.
     */
    private var oldX: Float? = null
    private var oldY: Float? = null

    fun nodeId(): Int = nodeId
    fun horizontalRange(): ScrollAxisRange? = horizontal
    fun verticalRange(): ScrollAxisRange? = vertical
    fun oldX(): Float? = oldX
    fun oldY(): Float? = oldY
    fun setOldX(value: Float) {
        oldX = value
    }
    fun setOldY(value: Float) {
        oldY = value
    }
}
