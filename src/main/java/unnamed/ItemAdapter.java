/*
 * Keeps items and inserted Views together in one list, rows, whose index is the adapter position.
 * getItemViewType gives a View row the type 1000 plus its index, and onCreateViewHolder reads the
 * View back out of rows from that type alone. Items always get type 0 and a holder from
 * createItemHolder, which is stored as the row view's tag so onBindViewHolder can find it. Clicks
 * report the row's position at click time.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over items, each row made by an ItemHolder from createItemHolder. Extra
 * views (insertView) stand between the items as rows of their own; a view inserted again moves.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Base of the view types for inserted views: a View at row 3 gets type 1003.
     */
    private static final int VIEW_TYPE = 1000;

    private final List<Object> rows = new ArrayList<>();

    private OnItemClickListener listener;

    public abstract ItemHolder<T> createItemHolder(int viewType);

    public void setItems(List<T> items) {
        // Clears inserted views as well as items.
        rows.clear();
        rows.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        int start = rows.size();
        rows.addAll(items);
        // Appends after any inserted views: with 5 rows, adding 3 items notifies positions 5 to 7.
        notifyItemRangeInserted(start, items.size());
    }

    public void insertView(int index, View view) {
        int old = rows.indexOf(view);
        if (old >= 0) {
            // Removes the view before clamping, so the index is clamped against the list without
            // it. For example, with 4 rows and the view at 1, insertView(10, view) removes it (3
            // rows left) and adds it at 3.
            rows.remove(old);
            notifyItemRemoved(old);
        }
        rows.add(Math.max(0, Math.min(index, rows.size())), view);
        notifyItemInserted(rows.indexOf(view));
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // The position must hold an item, not an inserted view.
        return (T) rows.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof View ? VIEW_TYPE + position : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= VIEW_TYPE) {
            // Finds the View through the index carried in its type. It is detached from any former
            // parent, since a View can have only one parent and RecyclerView will add it.
            View view = (View) rows.get(viewType - VIEW_TYPE);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {};
        }
        ItemHolder<T> holder = createItemHolder(viewType);
        View view = holder.createView(parent);
        // The tag carries the ItemHolder to onBindViewHolder.
        view.setTag(holder);
        return new RecyclerView.ViewHolder(view) {};
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (rows.get(position) instanceof View) {
            // Inserted views are shown as they are and have nothing to bind.
            return;
        }
        ((ItemHolder<T>) holder.itemView.getTag()).bind(getItem(position), position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Read at click time, so the position stays right after rows move; RecyclerView
                // gives NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
    }
}
