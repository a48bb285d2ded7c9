/*
 * The rows are the stored groups, followed by one extra add row when an add-row creator is set;
 * view type 0 is a group and type 1 is that extra row. The current group is read from AppConfig on
 * each bind and marked with a tick. A tap writes the new id and rebinds every group row. Drags
 * start through the DragStarter and reorder the adapter's own list, which onDragFinished hands to
 * GroupPickerDialog.saveGroups.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynetec.books.greendao.entity.BookGroup;
import com.novel.library.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The groups of the group manager, then a row that adds one. A tap makes the group the one the
 * bookshelf shows; the handle drags it, and the new order is stored when the drag ends.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BookcaseDragHelper.Listener {

    public interface AddViewCreator {
        AddGroupBinding create(ViewGroup parent);
    }

    private final Activity activity;
    private final DragStarter dragStarter;
    private final GroupPickerDialog groupDialog;
    private final LayoutInflater inflater;
    /**
     * The adapter's own list: setGroups copies the caller's entries into it, so drag swaps never
     * change the caller's list.
     */
    private final List<BookGroup> groups = new ArrayList<>();
    private AddViewCreator addViewCreator;

    public GroupAdapter(Activity activity, DragStarter dragStarter, GroupPickerDialog groupDialog) {
        this.activity = activity;
        this.dragStarter = dragStarter;
        this.groupDialog = groupDialog;
        this.inflater = LayoutInflater.from(activity);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setGroups(List<BookGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void addGroup(BookGroup group) {
        groups.add(group);
        // The new group goes after the others, at index groups.size() - 1, just above the add row.
        notifyItemInserted(groups.size() - 1);
    }

    public void setAddViewCreator(AddViewCreator addViewCreator) {
        this.addViewCreator = addViewCreator;
    }

    private String currentGroupId() {
        return AppConfig.getInstance().getString(activity.getString(R.string.curBookGroupId), "");
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the groups belong to the add row; with three groups, position 3 is type
        // 1.
        return position < groups.size() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The add row counts only when a creator is set, so onCreateViewHolder never asks a null
        // creator for it.
        return groups.size() + (addViewCreator == null ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) return new RecyclerView.ViewHolder(addViewCreator.create(parent).getRoot()) { };
        return new GroupHolder(inflater.inflate(R.layout.item_group, parent, false));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof GroupHolder)) return;
        BookGroup group = groups.get(position);
        TextView name = holder.itemView.findViewById(R.id.tv_group_name);
        // Read fresh on each bind, so the rebinding after a tap moves the tick to the newly chosen
        // group.
        boolean current = group.getId().equals(currentGroupId());
        name.setText(current ? "✓ " + group.getName() : group.getName());
        holder.itemView.setOnClickListener(v -> {
            AppConfig.getInstance().putString(activity.getString(R.string.curBookGroupId), group.getId());
            activity.setResult(Activity.RESULT_OK);
            // Only the group rows are rebound; this clears the old tick and draws the new one, and
            // the add row is left alone.
            notifyItemRangeChanged(0, groups.size());
        });
        holder.itemView.findViewById(R.id.iv_drag).setOnTouchListener((v, e) -> {
            // The drag starts as soon as the handle is touched; returning false leaves the event
            // unconsumed.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) dragStarter.startDrag(holder);
            return false;
        });
    }

    @Override
    public void onItemMove(int from, int to) {
        // A group can't be moved onto the add row, whose position equals groups.size().
        if (to >= groups.size()) return;
        // The list is swapped in step with the visible rows, so it holds the shown order when the
        // drag ends.
        Collections.swap(groups, from, to);
        notifyItemMoved(from, to);
    }

    @Override
    public void onDragFinished() {
        // saveGroups sets each group's sort to its index and writes them all in one transaction.
        groupDialog.saveGroups(groups);
    }

    static class GroupHolder extends RecyclerView.ViewHolder implements DragStateListener {
        GroupHolder(View view) {
            super(view);
        }

        @Override
        public void onDragStart(RecyclerView.ViewHolder holder) {
            // Dimmed while it is dragged, and back to full opacity on drop.
            itemView.setAlpha(0.6f);
        }

        @Override
        public void onDragEnd(RecyclerView.ViewHolder holder) {
            itemView.setAlpha(1f);
        }
    }
}
