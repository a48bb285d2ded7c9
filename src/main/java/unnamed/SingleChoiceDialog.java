package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A list of choices with one checked, shown over the current screen (AppContextHolder). Picking
 * an item tells the choice listener, then closes the dialog unless the listener returns true.
 */
public class SingleChoiceDialog {

    /** A button of the dialog; returns true to keep the dialog open. */
    public interface OnButtonClickListener {
        boolean onClick(SingleChoiceDialog dialog, View button);
    }

    public final CharSequence title;
    public final CharSequence[] items;
    /**
     * -1 means no item is shown as checked.
     */
    public int selectedIndex = -1;
    public OnChoiceListener<SingleChoiceDialog> choiceListener;
    public int negativeTextRes;
    public CharSequence positiveText;
    public OnButtonClickListener positiveListener;
    public AlertDialog dialog;

    public SingleChoiceDialog(CharSequence title, CharSequence[] items) {
        this.title = title;
        this.items = items;
    }

    public static SingleChoiceDialog newInstance(CharSequence title, CharSequence[] items) {
        return new SingleChoiceDialog(title, items);
    }

    public SingleChoiceDialog setSelectedIndex(int index) {
        selectedIndex = index;
        return this;
    }

    public SingleChoiceDialog setOnChoiceListener(OnChoiceListener<SingleChoiceDialog> listener) {
        choiceListener = listener;
        return this;
    }

    public SingleChoiceDialog setNegativeButton(int textRes) {
        negativeTextRes = textRes;
        return this;
    }

    public SingleChoiceDialog setPositiveButton(CharSequence text, OnButtonClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public SingleChoiceDialog show() {
        // The dialog is built anew on each show, so setters called after show apply only to the
        // next show.
        Context context = AppContextHolder.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
            .setSingleChoiceItems(items, selectedIndex, (d, which) -> {
                // Stored first, so the listener and any later show see the picked item.
                selectedIndex = which;
                // With no listener, the dialog always closes after a pick.
                boolean keep = choiceListener != null && choiceListener.onItemSelected(this, items[which], which);
                if (!keep) dismiss();
            });
        // A resource id of 0 means no negative button. Its null listener still closes the dialog
        // when tapped.
        if (negativeTextRes != 0) builder.setNegativeButton(negativeTextRes, null);
        // No listener is given here, because the button's click handler is replaced once the
        // dialog exists.
        if (positiveText != null) builder.setPositiveButton(positiveText, null);
        // getButton returns the button only after show has created it.
        dialog = builder.show();
        if (positiveText != null) {
            // Set here, so that a listener returning true keeps the dialog open.
            View button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(v -> {
                if (positiveListener == null || !positiveListener.onClick(this, v)) dismiss();
            });
        }
        return this;
    }

    public void dismiss() {
        // Does nothing before show.
        if (dialog != null) dialog.dismiss();
    }
}
