/*
 * Runs onGranted at once when nothing is missing, including when no permissions are given.
 * Otherwise it requests only the missing ones under code 7001 and leaves handling the answer to
 * the activity.
 */
package app.core

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runs an action that needs runtime permissions: at once when all are granted, else after asking for them. */
object PermissionHelper {
    private const val REQUEST_CODE = 7001

    fun requestPermissions(activity: Activity, onGranted: () -> Unit, vararg permissions: String) {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) onGranted() else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }
}
