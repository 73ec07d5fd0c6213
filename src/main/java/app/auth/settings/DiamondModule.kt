/*
 * Declares a module with one entry point, which takes a hosting fragment, a launcher for the
 * started activity's result, and position, module, content and product values.
 */
package app.auth.settings

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.module.Module

/**
 * Opens the diamond shop from [fragment]; the page's result comes back through [launcher].
 * [module] and [contentId] tell the shop where the purchase started.
 */
interface DiamondModule : Module {
    fun B(fragment: Fragment, position: Int, launcher: ActivityResultLauncher<Intent>, module: String, contentId: String, productId: Int)
}
