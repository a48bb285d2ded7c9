/*
 * Launches intents through a fragment's ActivityResultLauncher and returns false when no activity
 * can handle them. The launcher must be assigned before launchIntent runs, or reading the lateinit
 * property throws.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

class FragmentIntentLauncher(
    private val fragment: Fragment
) : ActivityLauncher {

    lateinit var launcher: ActivityResultLauncher<Intent>

    var lastRequestCode = 0

    override fun getContext(): Context {
        return fragment.requireContext()
    }

    override fun launchIntent(intent: Intent, requestCode: Int): Boolean {
        return try {
            launcher.launch(intent)
            // This line is reached only after a successful launch, so a failed launch keeps the
            // previous code.
            lastRequestCode = requestCode
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
