/*
 * Reports whether a dialog's button layout shows anything: false for null, else visible buttons or
 * a visible checkbox prompt.
 */
package unnamed

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

internal fun DialogActionButtonLayout?.hasVisibleContent(): Boolean {
    return if (this == null) {
        false
    } else visibleButtons.isNotEmpty() || ViewChecks.isVisible(checkBoxPrompt)
}
