/*
 * Wraps the group layout: inflate inflates it without a parent and picks out the toggle row, the
 * open switch and the group list by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.novel.library.R;

/** Holds typed references to the views of the group layout (the group manager). */
public final class GroupBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final View toggleRow;

    public final SwitchCompat openSwitch;

    public final RecyclerView groupList;

    /**
     * Private, so instances come only from inflate.
     */
    private GroupBinding(LinearLayout rootView, View toggleRow, SwitchCompat openSwitch, RecyclerView groupList) {
        this.rootView = rootView;
        this.toggleRow = toggleRow;
        this.openSwitch = openSwitch;
        this.groupList = groupList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GroupBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.group, null, false);
        // Unlike bind in the other bindings, nothing is checked here: a child missing from the
        // layout leaves its field null rather than throwing.
        return new GroupBinding(root, root.findViewById(R.id.toggle_row), root.findViewById(R.id.open_switch),
            root.findViewById(R.id.group_list));
    }
}
