package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.cynetec.books.greendao.entity.rule.BookSource

/**
 * A list of book sources, each row drawn by its own row delegate, with a check mark per source
 * (checkMap) and a filter (getFilter) that submits the matching sources.
 */
abstract class CheckableListAdapter : RecyclerView.Adapter<CheckableListAdapter.Holder>(), Filterable {
    val items = ArrayList<BookSource>()
    val checkMap = HashMap<BookSource, Boolean>()

    /**
     * The row layout comes from the delegate, and attach runs once, when the holder is made and
     * before any bind.
     */
    class Holder(val delegate: BaseAdapter<BookSource>, parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(delegate.getLayoutId(), parent, false)) {
        init {
            delegate.attach(itemView)
        }
    }

    abstract fun createItemDelegate(viewType: Int): BaseAdapter<BookSource>

    /**
     * The list is replaced whole and every row is redrawn.
     */
    fun submitItems(list: List<BookSource>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Each holder gets a delegate of its own for its view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(createItemDelegate(viewType), parent)

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.delegate.bindView(holder, items[position], position)

    override fun getItemCount() = items.size
}
