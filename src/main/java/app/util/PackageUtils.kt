/*
 * Looks up an installed package's PackageInfo and turns the not-installed exception into null.
 */
package app.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object PackageUtils {
    /** The installed package's info, or null when it is not installed. */
    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String): PackageInfo? =
        try {
            // Flags 0 asks only for the basic info, without activities, permissions or signatures.
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
}
