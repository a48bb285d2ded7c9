package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a list: its layout, the views it looks up once (initViews) and how it shows an item
 * (bindView). A list adapter makes one per row view (CheckableListAdapter.createItemDelegate).
 */
abstract class BaseAdapter<T> {
    lateinit var itemView: View
    val context: Context get() = itemView.context

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun bindView(holder: RecyclerView.ViewHolder, data: T, pos: Int)

    fun <V : View> findView(id: Int): V = itemView.findViewById(id)

    /**
     * Must run before findView or bindView, since itemView is lateinit and throws until set.
     * initViews runs on every attach.
     */
    fun attach(view: View) {
        itemView = view
        initViews()
    }
}
