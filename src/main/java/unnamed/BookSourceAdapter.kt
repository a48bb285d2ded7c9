/*
 * Shows BookSource rows, each drawn by a SubscribeSourceAdapter delegate that shares the adapter's
 * check map and delete listener, and narrows the shown rows through a Filter. The filter always
 * matches against the full sources list, not the rows now shown, so a new query can widen as well
 * as narrow the result. Filtered rows reach the list through submitItems.
 */
package unnamed

import android.widget.Filter
import androidx.fragment.app.Fragment
import com.cynetec.books.greendao.entity.rule.BookSource

class BookSourceAdapter(
    private val fragment: Fragment,
    val sources: List<BookSource>,
    private val deleteListener: OnDeleteListener
): CheckableListAdapter() {

    /**
     * When the removed row was not the last, the rows after it are rebound because their positions
     * shifted: removing position 2 of 5 leaves 4 rows and rebinds positions 2 and 3.
     */
    fun removeItem(pos: Int) {
        items.removeAt(pos)
        notifyItemRemoved(pos)
        if (pos != items.size) {
            notifyItemRangeChanged(pos, items.size - pos)
        }
    }

    interface OnDeleteListener {
        fun onDelete(position: Int, item: BookSource)
    }

    override fun createItemDelegate(viewType: Int): BaseAdapter<BookSource> {
        return SubscribeSourceAdapter(fragment, checkMap, deleteListener)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                val query = constraint.toString()
                val matches: MutableList<BookSource> = if (query.isEmpty()) {
                    sources.toMutableList()
                } else {
                    val results: MutableList<BookSource> = mutableListOf()
                    for (s in sources) {
                        // Name and group matching is case-sensitive, and a null group never
                        // matches.
                        if (s.sourceName.contains(query) || s.sourceGroup?.contains(query) == true) {
                            results.add(s)
                        }
                    }
                    results.toMutableList()
                }
                val filterResults = FilterResults()
                filterResults.values = matches
                return filterResults
            }
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                @Suppress("UNCHECKED_CAST")
                submitItems(filterResults.values as List<BookSource>)
            }
        }
    }

}
