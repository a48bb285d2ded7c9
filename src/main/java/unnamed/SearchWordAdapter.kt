/*
 * Keeps the rows in items and tells RecyclerView about each change. A single add reports one
 * inserted row, while clear and setItems redraw the whole list. Subclasses only build holders, and
 * binding is shared.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cynetec.books.greendao.entity.search.SearchWord1

/** The list of the in-book search's results: one row per chapter with hits, in [items]. */
abstract class SearchWordAdapter<T> : RecyclerView.Adapter<SearchWordHolder>() {

    val items: MutableList<T> = ArrayList()

    abstract fun createHolder(viewType: Int): SearchWordHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(viewType)

    /**
     * T is unchecked here, so every item must be a SearchWord1 or binding throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: SearchWordHolder, position: Int) = holder.bind(items[position] as SearchWord1)

    override fun getItemCount() = items.size

    fun add(item: T) {
        items.add(item)
        // The new item sits at the end, at index size − 1.
        notifyItemInserted(items.size - 1)
    }

    fun add(index: Int, item: T) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setItems(list: List<T>?) {
        items.clear()
        // A null list leaves the adapter empty rather than failing.
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }
}
