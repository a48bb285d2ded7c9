/*
 * Inflates the binder's layout with the context from AppContextHolder and wraps it in an
 * AlertDialog. The binder then wires the views, and only after that is the dialog shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** A menu shown over the current screen (AppContextHolder); its views come from a DialogViewBinder. */
public class MenuDialog {
    public AlertDialog dialog;

    public static MenuDialog show(DialogViewBinder<MenuDialog> binder) {
        Context context = AppContextHolder.getContext();
        View root = LayoutInflater.from(context).inflate(binder.layoutRes, null);
        MenuDialog menu = new MenuDialog();
        menu.dialog = new AlertDialog.Builder(context).setView(root).create();
        // Runs before show(), so the binder already sees menu.dialog set and can attach listeners
        // or dismiss calls before anything appears.
        binder.onBind(menu, root);
        menu.dialog.show();
        return menu;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
