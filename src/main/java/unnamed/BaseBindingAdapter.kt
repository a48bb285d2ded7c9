/*
 * A RecyclerView adapter whose rows are view bindings. onCreateViewHolder makes a binding and
 * calls onBindView once per row. onBindViewHolder hands the item and any payloads to
 * onBindWithPayloads. submitItems replaces the shown list through DiffUtil so that only changed
 * rows are notified.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The row of a BaseBindingAdapter: its view binding. */
class ItemViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * A RecyclerView adapter over view bindings: submitItems diffs the new list against the shown one
 * with createDiffCallback and hands each changed row its payloads.
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding>(val context: Context) :
    RecyclerView.Adapter<ItemViewHolder>() {

    protected val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Held as given, not copied. A caller that later changes that list changes what the adapter
     * shows without any notification.
     */
    private var shownItems: List<T> = emptyList()

    abstract fun onCreateBinding(parent: ViewGroup): VB

    /** Called once per row when it is created (listeners). */
    open fun onBindView(holder: ItemViewHolder, binding: VB) {}

    abstract fun createDiffCallback(): DiffUtil.ItemCallback<T>

    abstract fun onBindWithPayloads(holder: ItemViewHolder, binding: VB, item: T, payloads: List<Any?>)

    fun itemAt(position: Int): T? = shownItems.getOrNull(position)

    fun submitItems(items: List<T>) {
        val old = shownItems
        val callback = createDiffCallback()
        // The diff runs on the calling thread, and a null element in either list throws at the !!.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldPos: Int, newPos: Int) =
                callback.areItemsTheSame(old[oldPos]!!, items[newPos]!!)
            override fun areContentsTheSame(oldPos: Int, newPos: Int) =
                callback.areContentsTheSame(old[oldPos]!!, items[newPos]!!)
            override fun getChangePayload(oldPos: Int, newPos: Int) =
                callback.getChangePayload(old[oldPos]!!, items[newPos]!!)
        })
        // Swapped before dispatch so that the notified positions and getItemCount refer to the new
        // list.
        shownItems = items
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount() = shownItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = onCreateBinding(parent)
        return ItemViewHolder(binding).also { onBindView(it, binding) }
    }

    /**
     * A full bind passes an empty payload list, so an empty list means the whole row is rebound.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())

    /**
     * The cast is unchecked; it holds as long as every binding came from onCreateBinding.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) =
        onBindWithPayloads(holder, holder.binding as VB, shownItems[position], payloads)
}
