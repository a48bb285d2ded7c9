package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/** Builds a dialog of checkable items with a "select all" box under the list. */
public class ListDialogBuilder {

    /**
     * checked holds the items' first state and checkedCount how many of them are checked; the
     * box starts checked when all are. Changes go to the listener as they happen.
     */
    public AlertDialog create(Context context, String title, CharSequence[] items, boolean[] checked,
                              int checkedCount, DialogInterface.OnClickListener onConfirm,
                              DialogInterface.OnClickListener onCancel,
                              ToastUtils.MultiChoiceListener listener) {
        CheckBox selectAll = new CheckBox(context);
        selectAll.setText("全選");
        // Checked only with items present, so an empty list (0 == 0) starts unchecked.
        selectAll.setChecked(items.length > 0 && checkedCount == items.length);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
            .setMultiChoiceItems(items, checked, (d, which, isChecked) -> {
                // The caller's array is updated in place and holds the final states. listener must
                // not be null.
                checked[which] = isChecked;
                listener.onItemChecked(d, which, isChecked);
            })
            .setView(selectAll)
            .setPositiveButton(android.R.string.ok, onConfirm)
            .setNegativeButton(android.R.string.cancel, onCancel)
            .create();
        selectAll.setOnClickListener(v -> {
            boolean all = selectAll.isChecked();
            // Guarded because getListView returns null before the dialog is shown.
            ListView list = dialog.getListView();
            for (int i = 0; i < items.length; i++) {
                // Both the array and the visible checks change, keeping them in step.
                checked[i] = all;
                if (list != null) list.setItemChecked(i, all);
            }
            listener.selectAll(all);
        });
        return dialog;
    }
}
