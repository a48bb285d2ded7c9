package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.novel.library.R
import com.zhy.view.flowlayout.FlowLayout

/** The tags of a search result, each a small framed text of textSize sp. */
class TagAdapter(private val context: Context, tags: List<String>, private val textSize: Int) :
    com.zhy.view.flowlayout.TagAdapter<String>(tags) {

    override fun getView(parent: FlowLayout, position: Int, t: String): View =
        TextView(context).apply {
            text = t
            // Given in sp, so the text follows the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            // Padding is in pixels, not dp: 8 and 2 px on every density.
            setPadding(8, 2, 8, 2)
            setBackgroundResource(R.drawable.bg_search_tag)
        }
}
