/*
 * Wraps AlertDialog.Builder in a fluent builder: each setter records a button, listener, title or
 * message on the underlying builder and returns the same instance for chaining. Views from addView
 * or setMessage collect in one vertical LinearLayout that is created on first use. getDialog
 * attaches that layout and builds the dialog only on its first call, then caches it. All
 * configuration must therefore come before the first getDialog, show or dismiss call, because
 * later setter calls change only the builder and not the dialog already built.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class ConfirmDialogBuilder(c: Context, cancelable: Boolean) {
    /**
     * Cached dialog, null until getDialog first runs; show and dismiss both go through it.
     */
    var _dialog: AlertDialog? = null
    var context: Context
    var builder: AlertDialog.Builder
    /**
     * Stays null until a view is added, so a dialog with no added views gets no custom view.
     */
    var contentLayout: LinearLayout? = null

    init {
        context = c
        builder = AlertDialog.Builder(context)
        builder.setCancelable(cancelable)
    }

    fun addView(view: View): ConfirmDialogBuilder {
        if (contentLayout == null) {
            ensureContentLayout();
        }
        contentLayout?.addView(view)
        return this
    }

    /**
     * Only the first call reads the builder and layout; every later call returns the same dialog
     * unchanged.
     */
    fun getDialog(): AlertDialog {
        if (_dialog == null) {
            if (contentLayout != null) {
                builder.setView(contentLayout)
            }
            _dialog = builder.create()
        }
        return _dialog!!

    }

    /**
     * Builds the dialog first if it does not exist yet, then dismisses it.
     */
    fun dismiss() {
        getDialog().dismiss()
    }

    /**
     * Safe to call repeatedly: an existing layout and its children are kept.
     */
    fun ensureContentLayout(): ConfirmDialogBuilder {
        if (contentLayout == null) {
            contentLayout = LinearLayout(context)
            contentLayout?.orientation = LinearLayout.VERTICAL
            contentLayout?.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // setPadding takes pixels, so the inset size varies with screen density.
            contentLayout?.setPadding(30, 30, 30, 30)
        }
        return this
    }

    fun setNegativeButton(title: String): ConfirmDialogBuilder {
        return setNegativeButtonAction(title,null)
    }

    /**
     * A null fn makes the button only dismiss the dialog; otherwise fn runs first and the dismiss
     * follows.
     */
    fun setNegativeButtonAction(title: String, fn: (() -> Unit)?): ConfirmDialogBuilder {
        builder.setNegativeButton(title) { di, i ->
            fn?.invoke()
            di.dismiss()
        }
        return this
    }

    fun setOnDismissAction(fn: (() -> Unit)?): ConfirmDialogBuilder {
        // A null fn returns early, so any dismiss listener set earlier stays in place.
        fn ?: return this
        builder.setOnDismissListener {
            fn()
            it.dismiss()
        }
        return this
    }

    fun setNeutralButton(title: String, fn: () -> Unit): ConfirmDialogBuilder {
        builder.setNeutralButton(title) { di, i ->
            fn()
            di.dismiss()
        }
        return this
    }

    fun setPositiveButton(title: String, fn: (() -> Unit)?): ConfirmDialogBuilder {
        builder.setPositiveButton(title) { di, i ->
            fn?.invoke()
            di.dismiss()
        }
        return this
    }

    /**
     * When ViewFactory yields a TextView, the text goes into the content layout and the builder's
     * own message is left unset; only a null view falls back to builder.setMessage.
     */
    fun setMessage(text: CharSequence): ConfirmDialogBuilder {
        val view: TextView? = ViewFactory.createView(text, context)
        if (view != null) return addView(view)
        builder.setMessage(text)

        return this
    }

    fun setTitle(text: String): ConfirmDialogBuilder {
        builder.setTitle(text)
        return this
    }


    fun show() {
        getDialog().show()
    }

    companion object
}
