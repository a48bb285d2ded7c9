/*
 * Bridges a View and its AutofillTree to the system AutofillManager, and marks the view as
 * important for autofill when it is created.
 */
package unnamed

import android.view.View
import android.view.autofill.AutofillManager
import androidx.compose.ui.autofill.AutofillTree

class ViewAutofill(
    val view: View,
    val autofillTree: AutofillTree
) : AutofillBridge {

    /**
     * Throws when getSystemService returns null, so construction fails.
     */
    val autofillManager: AutofillManager = view.context.getSystemService(AutofillManager::class.java)
        ?: throw IllegalStateException("Autofill service could not be located.")

    init {
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }

}
