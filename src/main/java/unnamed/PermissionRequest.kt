/*
 * Used in builder style: with(context), then permission(...), then request(callback). If every
 * listed permission is already granted, the callback answers at once. Otherwise only the missing
 * ones are asked for, through a launcher that unregisters itself when its result comes.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/** Told whether the permissions asked for were granted. */
interface PermissionCallback {
    fun onPermissionGranted(perms: List<String>, all: Boolean)

    fun onPermissionDenied(perms: List<String>, never: Boolean)
}

/**
 * Asks for runtime permissions: those already granted answer at once, the others are asked of
 * the user through the activity's result registry.
 */
class PermissionRequest private constructor(private val context: Context) {
    /**
     * Replaced, not appended, by each permission call. When empty, request reports granted at once
     * with an empty list.
     */
    private var permissions: List<String> = emptyList()

    fun permission(vararg perms: String): PermissionRequest {
        permissions = perms.toList()
        return this
    }

    fun request(callback: PermissionCallback) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(permissions, true)
            return
        }
        // Declared before registering so the result callback can reach the launcher and unregister
        // it.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registering on the registry directly needs no lifecycle owner, but the context must be a
        // ComponentActivity or the cast throws.
        launcher = (context as ComponentActivity).activityResultRegistry.register(
            "permissions", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // Holds only the permissions just asked for. For example, asking for [A, B] with B
            // refused gives denied [B].
            val denied = result.filterValues { !it }.keys.toList()
            if (denied.isEmpty()) {
                // Reports the whole list, including permissions granted before this request.
                callback.onPermissionGranted(permissions, true)
            } else {
                callback.onPermissionDenied(denied, false)
            }
        }
        launcher.launch(missing.toTypedArray())
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = PermissionRequest(context)
    }
}
