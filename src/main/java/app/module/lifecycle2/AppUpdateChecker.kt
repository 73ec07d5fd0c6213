/*
 * Decides whether an update prompt is due by combining the installed version, the remote config
 * taken from Flags, and Play Core update info. checkUpdate reads versionCode and versionName, then
 * asks AppUpdateManager for update info asynchronously. applyConfig must have stored non-null
 * preferences, or isUpdateRequiredFor always answers false. isUpdateRequired feeds in the current
 * session count from SessionManager.
 */
package app.module.lifecycle2

import android.text.TextUtils
import app.base.BaseApplication
import app.net.lists.Flags
import app.remote.model.Preferences
import app.session2.SessionManager
import app.util.PackageUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.tasks.OnSuccessListener

class AppUpdateChecker {
    private var hasUpdate = false
    private var updateAvailability = 0
    var config: Preferences? = null
        private set
    private var requiredPriority = 0
    private var forceUpdate = false
    private var enabled = false
    private var suppressed = false
    var versionCode = 0
        private set
    var versionName: String = ""
        private set

    val isUpdateRequired: Boolean
        get() = isUpdateRequiredFor(SessionManager.getInstance().sessionCount)

    /**
     * Returns false when forceUpdate or suppressed is set, when enabled is off, or when config is
     * null. A non-empty config name returns true outright. With an empty name, it returns true
     * only if sessionCount < requiredPriority and either no update info has arrived or the
     * available code exceeds the installed one. Example: priority 3, installed 10, store reports
     * 12, session 2 gives true; session 3 gives false.
     */
    fun isUpdateRequiredFor(sessionCount: Int): Boolean {
        if (forceUpdate || suppressed || !enabled) return false
        if (config == null) return false
        if (TextUtils.isEmpty(config!!.name)) {
            if (hasUpdate && updateAvailability > versionCode && sessionCount < requiredPriority) return true
            if (!hasUpdate && sessionCount < requiredPriority) {
                return true
            }
            return false
        }
        return true
    }

    fun checkUpdate(app: BaseApplication) {
        loadVersionInfo(app)
        requestUpdateInfo(app)
    }

    fun loadVersionInfo(app: BaseApplication) {
        val info1 = PackageUtils.getPackageInfo(app, app.packageName)
        // A null package lookup leaves versionCode at 0.
        versionCode = if (info1 != null) info1.versionCode else 0
        val info2 = PackageUtils.getPackageInfo(app, app.packageName)
        versionName = info2?.versionName ?: ""
    }

    fun applyConfig(flags: Flags?) {
        config = flags?.preferences
        // When flags or its preferences are null, requiredPriority and the three booleans keep
        // their old values, but a null config still makes the check return false.
        if (config != null) requiredPriority = config!!.priority
        if (flags != null) {
            forceUpdate = flags.isPremium
            enabled = flags.isVisible
            suppressed = flags.isLocked
        }
    }

    private fun requestUpdateInfo(app: BaseApplication) {
        // Cleared before the async request, and no failure listener is added. So hasUpdate stays
        // false until a success result arrives, and stays false for good if the task fails.
        hasUpdate = false
        val updateManager = AppUpdateManagerFactory.create(app)
        val updateInfoTask = updateManager.appUpdateInfo
        updateInfoTask.addOnSuccessListener(OnSuccessListener { updateInfo: AppUpdateInfo ->
            hasUpdate = true
            updateAvailability = updateInfo.availableVersionCode()
            // A non-positive available version code counts as no update.
            if (updateAvailability <= 0) hasUpdate = false
        })
    }

    companion object {
        val instance = AppUpdateChecker()
    }
}
