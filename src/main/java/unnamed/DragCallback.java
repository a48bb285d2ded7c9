package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The ItemTouchHelper callback of the reorderable lists: rows that are DragStateListeners move up
 * and down (and sideways in a grid); the list's Listener moves them and saves the order at the end.
 * Long-pressing starts a drag only while drag is enabled.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    private BookcaseDragHelper.Listener adapter;
    private boolean dragEnabled;

    public void setAdapter(BookcaseDragHelper.Listener adapter) {
        this.adapter = adapter;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Rows that are not DragStateListeners get no movement flags, so they cannot be dragged.
        if (!(holder instanceof DragStateListener)) return 0;
        // The swipe flags are 0, in line with isItemViewSwipeEnabled.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Returning false refuses a drop onto a row that cannot be dragged, and the adapter is not
        // told.
        if (!(to instanceof DragStateListener)) return false;
        // adapter must be set before any drag starts, or this throws a NullPointerException.
        adapter.onItemMove(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        // Only the start of a drag is passed on; the end is reported in clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder instanceof DragStateListener) {
            ((DragStateListener) holder).onDragStart(holder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        if (holder instanceof DragStateListener) ((DragStateListener) holder).onDragEnd(holder);
        // Runs whenever an interaction ends, even with no move, so the order may be saved
        // unchanged.
        adapter.onDragFinished();
    }
}
