// Stand-in for Play In-App Updates: there is no Play Store on this host, so the update info always
// says no update is available (available version code 0).
package com.google.android.play.core.appupdate

import android.content.Context
import com.google.android.play.core.tasks.Task

class AppUpdateInfo internal constructor(private val availableCode: Int) {
    /**
     * Play's AppUpdateInfo also has updateAvailability(), which this stub lacks.
     */
    fun availableVersionCode(): Int = availableCode
}

class AppUpdateManager internal constructor() {
    val appUpdateInfo: Task<AppUpdateInfo> get() = Task.success(AppUpdateInfo(0))
}

object AppUpdateManagerFactory {
    @JvmStatic fun create(context: Context): AppUpdateManager = AppUpdateManager()
}
