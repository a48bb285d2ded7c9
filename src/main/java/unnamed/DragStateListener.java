package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A row that can be dragged, told when its drag starts and ends. */
public interface DragStateListener {
    /**
     * DragCallback calls onDragStart when a drag begins and onDragEnd in clearView, passing the
     * row itself.
     */
    void onDragStart(RecyclerView.ViewHolder holder);

    void onDragEnd(RecyclerView.ViewHolder holder);
}
