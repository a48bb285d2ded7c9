/*
 * Shows a styled Material Snackbar on a given view. autoDismiss picks a long or an indefinite
 * duration, an optional action button forwards clicks to an ActionListener, and colours from app
 * resources set the background and the action text. showMessage is the plain auto-dismissing form
 * with no action.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.novel.library.R;
import com.cynetec.books.application.App;

public class SnackbarHelper {
    public interface ActionListener {
        void onAction();
    }

    public static void showSnackbar(final View coordinatorLayoutView, final String text,
                                          final boolean autoDismiss, final String actionString,
                                          final ActionListener actionListener) {
        final Snackbar snackbar;
        if (autoDismiss) {
            snackbar = Snackbar.make(coordinatorLayoutView, text, Snackbar.LENGTH_LONG);
        } else {
            snackbar = Snackbar.make(coordinatorLayoutView, text, Snackbar.LENGTH_INDEFINITE);
        }

        // The action is attached only when a label is given; a label paired with a null listener
        // throws NullPointerException when clicked, inside onActionClicked.
        if (actionString != null) {
                snackbar.setAction(actionString, (View view) -> onActionClicked(actionListener, view));
        }

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.textPrimary));
        snackbar.setActionTextColor(App.getInstance().getResources().getColor(R.color.md_white_1000));
        // Looks up the Snackbar's own message TextView by its id so padding can be set beside its
        // compound drawables.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setCompoundDrawablePadding(20);

        snackbar.show();
    }

    public static void onActionClicked(final ActionListener actionListener,
                                        final View view) {
        actionListener.onAction();
    }

    public static void showMessage(final View view, final String text) {
        SnackbarHelper.showSnackbar(view, text, true, null, null);
    }

}
