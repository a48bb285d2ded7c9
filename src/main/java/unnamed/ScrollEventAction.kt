/*
 * Compares a node's current scroll positions with the ones stored in ScrollState. On any change it
 * sends the AccessibilityHost a subtree content-change event and then a scrolled event carrying
 * positions, maxima and, from API 28, the deltas; invoking the object runs the same check.
 */
package unnamed

import android.os.Build
import android.view.accessibility.AccessibilityEvent

class ScrollEventAction(
	private val state: ScrollState,
	private val host: AccessibilityHost)
	: () -> Unit
{
	override operator fun invoke() = updateScrollState()

	// Reports a scroll when either axis moved since the last check, then remembers the new positions.
	fun updateScrollState()
	{
		val horizontalRange = state.horizontalRange()
		val verticalRange = state.verticalRange()
		val oldX = state.oldX()
		val oldY = state.oldY()
		
		// An axis with no range or no stored old value keeps a zero delta, so the first check
		// after setup reports no movement on it.
		var deltaX = 0.0f
		var deltaY = 0.0f
		if(horizontalRange != null && oldX != null)
		{
			val newValue = (horizontalRange.value)()
			deltaX = newValue - oldX
		}
		
		if(verticalRange != null && oldY != null)
		{
			val newValue = (verticalRange.value)()
			deltaY = newValue - oldY
		}
		
		if(deltaX != 0.0f || deltaY != 0.0f)
		{
			val virtualViewId = host.toVirtualViewId(state.nodeId())
			host.sendEventForView(virtualViewId, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE)
			val event = host.createEvent(virtualViewId, AccessibilityEvent.TYPE_VIEW_SCROLLED)
			if(horizontalRange != null)
			{
				event.scrollX = (horizontalRange.value)().toInt()
				event.maxScrollX = (horizontalRange.maxValue)().toInt()
			}

			if(verticalRange != null)
			{
				event.scrollY = (verticalRange.value)().toInt()
				event.maxScrollY = (verticalRange.maxValue)().toInt()
			}

			if(Build.VERSION.SDK_INT >= 28)
			{
				AccessibilityHost.Api28Helper.setScrollDeltas(event, deltaX.toInt(), deltaY.toInt())
			}

			host.sendEvent(event)
		}
		
		// The positions are stored even when nothing moved, so each call measures from the
		// previous one; for example, old 100 and new 130 give a delta of 30, then 0 on the next
		// call if the view stays still.
		if(horizontalRange != null) state.setOldX((horizontalRange.value)() )
		
		if(verticalRange != null) state.setOldY((verticalRange.value)() )
	}
}
