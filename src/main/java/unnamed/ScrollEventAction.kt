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
		val gc = state.horizontalRange()
		val gc1 = state.verticalRange()
		val f1 = state.oldX()
		val f2 = state.oldY()
		
		var f3 = 0.0f
		var f4 = 0.0f
		// Without a stored old value this axis counts as unmoved; with old 10 and now 25 the delta
		// is 15.
		if(gc != null && f1 != null)
		{
			val f = (gc.value)()
			f3 = f - f1
		}
		
		if(gc1 != null && f2 != null)
		{
			val f = (gc1.value)()
			f4 = f - f2
		}
		
		if(f3 != 0.0f || f4 != 0.0f)
		{
			val g = host.toVirtualViewId(state.nodeId())
			host.sendEventForView(g, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE)
			val event = host.createEvent(g, AccessibilityEvent.TYPE_VIEW_SCROLLED)
			if(gc != null)
			{
				event.scrollX = (gc.value)().toInt()
				event.maxScrollX = (gc.maxValue)().toInt()
			}

			if(gc1 != null)
			{
				event.scrollY = (gc1.value)().toInt()
				event.maxScrollY = (gc1.maxValue)().toInt()
			}

			// Scroll deltas are set only on API 28 and later.
			if(Build.VERSION.SDK_INT >= 28)
			{
				AccessibilityHost.Api28Helper.setScrollDeltas(event, f3.toInt(), f4.toInt())
			}

			host.sendEvent(event)
		}
		
		// Stored even when no event fires, so later deltas start here.
		if(gc != null) state.setOldX((gc.value)() )
		
		if(gc1 != null) state.setOldY((gc1.value)() )
	}
}
