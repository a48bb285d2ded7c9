package com.cynetec.books.widget.page

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.SettingsProvider

/**
 * The reader's page: draws the page that [pageLoader] shows; a tap on the left third turns back,
 * on the right third forward, in the middle opens the menu. In PageMode.SCROLL it is as tall as
 * the chapter, inside the reader's ScrollView.
 */
class PageView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface TouchListener {
        fun onPrev()
        fun onNext()
        fun onCenterClick()
    }

    var pageLoader: PageLoader? = null
    var listener: TouchListener? = null
    var textColor = Color.BLACK

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height comes from the parent, and it is 0 while there is none.
        val viewport = (parent as? View)?.height ?: 0
        val loader = pageLoader
        val height = if (loader != null && SettingsProvider.getReadStyle().pageMode == PageMode.SCROLL)
            // In SCROLL the view is at least the viewport and as tall as the chapter. Other modes
            // fill exactly the viewport.
            maxOf(loader.contentHeight(), viewport) else viewport
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        pageLoader?.drawPage(canvas, textColor)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // It acts only on ACTION_UP but consumes every event, since a view that refuses
        // ACTION_DOWN gets no ACTION_UP.
        if (event.action == MotionEvent.ACTION_UP) {
            when {
                // For example, with a width of 900, a tap below 300 goes back and one above 600
                // goes forward.
                event.x < width / 3f -> listener?.onPrev()
                event.x > width * 2 / 3f -> listener?.onNext()
                else -> listener?.onCenterClick()
            }
        }
        return true
    }
}
