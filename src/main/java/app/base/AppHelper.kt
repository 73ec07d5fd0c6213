/*
 * Holds the application and its shared view model after init, checks result codes, and sends the
 * result broadcast that BaseActivity listens for, using the same translated action and extra keys.
 */
package app.base

import android.content.Intent
import app.core.resources.AppInitializer
import app.shared.viewmodel.SharedViewModel

class AppHelper {

    companion object {
        @JvmField val instance: AppHelper = AppHelper()
        @JvmStatic fun getInstance() = instance
    }

    private var appRef: BaseApplication? = null
    private var sharedViewModel: SharedViewModel? = null

    /**
     * Throws IllegalStateException if read before init has run.
     */
    val app: BaseApplication get() = checkNotNull(appRef)

    fun init(app: BaseApplication) {
        // Later calls are ignored once both are set, so the first application passed in is kept.
        if (this.appRef != null && sharedViewModel != null) {
            return
        }
        this.appRef = app
        sharedViewModel = app.sharedViewModel
    }

    fun isInitialized(): Boolean = appRef != null && sharedViewModel != null

    fun isValidResult(requestCode: Int, resultCode: Int, resultMsg: String?): Boolean {
        return when (resultCode) {
            // Only these four codes pass; 126 is also the default BaseActivity reads when the code
            // extra is absent.
            126, 127, 128, 129 -> true
            else -> false
        }
    }

    fun sendResultBroadcast(requestCode: Int, resultCode: Int, resultMsg: String?) {
        val intent = Intent().apply {
            action = AppInitializer.getTranslatedString(30602)
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(AppInitializer.getTranslatedString(30603), resultCode)
            putExtra(AppInitializer.getTranslatedString(30604), requestCode)
        }
        app.sendBroadcast(intent)
    }
}
