package unnamed

import android.view.View
import android.widget.Button

/**
 * View checks for the dialog layouts: a button without text counts as not visible.
 */
object ViewChecks {
    /**
     * Only VISIBLE counts: INVISIBLE and GONE both give false, as does button text made only of
     * whitespace.
     */
    @JvmStatic
    fun isVisible(view: View?): Boolean =
        view != null && view.visibility == View.VISIBLE && (view !is Button || view.text.isNotBlank())
}
