/*
 * Layout wraps a new LinearLayout. Each method changes it and returns the same Layout through
 * apply, so calls chain, and view gives the finished layout.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/** Builds a LinearLayout in one chain: padding, width, orientation and children. */
object LinearLayoutBuilder {

    class Layout(context: Context) {
        val view = LinearLayout(context)

        fun padding(px: Int): Layout = apply { view.setPadding(px, px, px, px) }

        fun fillWidth(): Layout = apply {
            // Replaces any earlier layout params with full width and wrapped height; plain
            // ViewGroup.LayoutParams carry no margins.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        fun orientation(orientation: Int): Layout = apply { view.orientation = orientation }

        /**
         * Children are added in call order.
         */
        fun add(child: View): Layout = apply { view.addView(child) }
    }
}
