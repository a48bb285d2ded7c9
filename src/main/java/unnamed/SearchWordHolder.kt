/*
 * Builds each row from scratch in bind. The row shows a bold title with the hit count, then one
 * clickable text per hit with the keyword range in red. A click returns the hit's chapter and
 * position as an OK result and then finishes the activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cynetec.books.greendao.entity.search.SearchWord1
import com.cynetec.books.ui.activity.ReadActivity

/**
 * A chapter's row in the in-book search: its title, then each hit's text with the keyword marked.
 * A tapped hit hands its chapter and place back to the reader, which opens there.
 */
class SearchWordHolder(private val activity: Activity) : RecyclerView.ViewHolder(LinearLayout(activity).apply {
    orientation = LinearLayout.VERTICAL
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    /**
     * These values are raw pixels, not dp.
     */
    setPadding(24, 16, 24, 16)
}) {

    fun bind(item: SearchWord1) {
        val layout = itemView as LinearLayout
        // Holders are recycled, so views left from an earlier chapter are removed before
        // rebuilding.
        layout.removeAllViews()
        layout.addView(TextView(activity).apply {
            // The count in full-width parentheses is the number of hits in this chapter.
            text = item.chapterTitle + "（" + item.searchWord2List.size + "）"
            paint.isFakeBoldText = true
        })
        for (hit in item.searchWord2List) {
            val text = SpannableString(hit.dataStr)
            // End is clamped to the text length. Example: dataStr "abcdef", dataIndex 4 and a
            // 3-letter keyword give end min(7,6)=6, so the span covers 4..6.
            val end = (hit.dataIndex + hit.keyword.length).coerceAtMost(text.length)
            // Skips the span when dataIndex is negative or not below end, for example dataIndex 6
            // with end 6, so setSpan never gets a bad range.
            if (hit.dataIndex in 0 until end) {
                text.setSpan(ForegroundColorSpan(Color.RED), hit.dataIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            layout.addView(TextView(activity).apply {
                this.text = text
                setPadding(0, 8, 0, 8)
                setOnClickListener {
                    // The result carries only chapterNum and index, and finishing right after
                    // means one tap ends the search.
                    activity.setResult(Activity.RESULT_OK, Intent()
                        .putExtra(ReadActivity.EXTRA_CHAPTER, hit.chapterNum)
                        .putExtra(ReadActivity.EXTRA_POSITION, hit.index))
                    activity.finish()
                }
            })
        }
    }
}
