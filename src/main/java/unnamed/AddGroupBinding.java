/*
 * Wraps the add_group layout's root and looks up its icon, label and hint once, at inflate time.
 * inflate passes the parent and the attach flag straight to LayoutInflater, so the layout params
 * come from the parent even when the view is not attached. No lookup is checked, so an absent id
 * leaves its field null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.novel.library.R;

/** Holds typed references to the views of the add_group layout (the group manager's "add" row). */
public final class AddGroupBinding implements ViewBinding {
    public final View rootView;

    public final ImageView addIcon;

    public final TextView addLabel;

    public final TextView hint;

    private AddGroupBinding(View rootView, ImageView addIcon, TextView addLabel, TextView hint) {
        this.rootView = rootView;
        this.addIcon = addIcon;
        this.addLabel = addLabel;
        this.hint = hint;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AddGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent itself, so root is the
        // parent and the child lookups search the whole parent.
        View root = inflater.inflate(R.layout.add_group, parent, attachToParent);
        return new AddGroupBinding(root, root.findViewById(R.id.add_icon), root.findViewById(R.id.add_label),
            root.findViewById(R.id.add_hint));
    }
}
