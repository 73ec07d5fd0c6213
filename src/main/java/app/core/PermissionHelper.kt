/*
 * Checks the given permissions against the activity. If any are missing, it requests only those
 * through a one-shot launcher on the activity's result registry, and the launcher unregisters
 * itself when the answer comes.
 */
package app.core

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/** Runs an action that needs runtime permissions: at once when all are granted, else once the user grants them. */
object PermissionHelper {
    private const val REQUEST_KEY = "app.core.PermissionHelper"

    fun requestPermissions(activity: ComponentActivity, onGranted: () -> Unit, vararg permissions: String) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return onGranted()
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        // This overload takes no lifecycle owner, so the launcher stays registered until
        // unregister runs.
        launcher = activity.activityResultRegistry.register(REQUEST_KEY, ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            launcher.unregister()
            // An empty map (a cancelled request) or any refusal skips onGranted, and nothing else
            // is called.
            if (granted.isNotEmpty() && !granted.containsValue(false)) onGranted()
        }
        launcher.launch(missing.toTypedArray())
    }
}
