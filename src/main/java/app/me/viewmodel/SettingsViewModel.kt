/*
 * Builds the settings rows and handles sign-out for the settings screen. createItems produces a
 * fresh fixed list styled by the session's isSupported flag, and isBound reports whether the
 * social-login module is ready. startSignOutRequest hands a callback to that module; each response
 * it delivers goes through onBackendSignOutResult, which waits one second and then posts the
 * success flag to signOutStatus.
 */
package app.me.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.login.SocialLoginView
import app.base.BaseApplication
import app.common.livedata.MutableLiveData2
import app.core.resources.AppInitializer
import app.entity.SettingsEntity
import app.me.ProfileConstants
import app.module.ModuleManager
import app.net.call.result.Response
import app.session2.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModel() {
    private val signOutResult = MutableLiveData2<Boolean>()
    /**
     * Replaced by each createItems call; nothing else in this class reads it.
     */
    private var items: List<SettingsEntity>? = null

    /**
     * Returns the same mutable instance, so observers of signOutStatus see every post from
     * onBackendSignOutResult.
     */
    val signOutStatus: MutableLiveData2<Boolean>
        get() = signOutResult

    /**
     * Recomputed on every read, so rows built after a session change pick up the new style.
     */
    val itemStyle: Int
        get() = if (this.isVipUser) ProfileConstants.STYLE_VIP else ProfileConstants.STYLE_NORMAL

    val isVipUser: Boolean
        get() {
            val sessionManager = SessionManager.getInstance()
            return sessionManager.isSupported
        }

    /**
     * Rows keep insertion order with no sort, so type 6 comes before type 5; only row 5 carries a
     * second translated string.
     */
    fun createItems(): ArrayList<SettingsEntity> {
        items = ArrayList()
        
        (items as ArrayList<SettingsEntity>).add(
            SettingsEntity(
                0,
                AppInitializer.getTranslatedString(60341),
                null,
                this.itemStyle
            )
        )
        
        (items as ArrayList<SettingsEntity>).add(
            SettingsEntity(
                1,
                AppInitializer.getTranslatedString(60345),
                null,
                this.itemStyle
            )
        )
        (items as ArrayList<SettingsEntity>).add(
            SettingsEntity(
                3,
                AppInitializer.getTranslatedString(60324),
                null,
                this.itemStyle
            )
        )

        (items as ArrayList<SettingsEntity>).add(
            SettingsEntity(
                4,
                AppInitializer.getTranslatedString(60338),
                null,
                this.itemStyle
            )
        )

        (items as ArrayList<SettingsEntity>).add(
            SettingsEntity(
                6,
                AppInitializer.getTranslatedString(60428),
                null,
                this.itemStyle
            )
        )
        
        (items as ArrayList<SettingsEntity>).add(
            SettingsEntity(
                5,
                AppInitializer.getTranslatedString(60357),
                AppInitializer.getTranslatedString(30850),
                this.itemStyle
            )
        )
      
        return items as ArrayList<SettingsEntity>
    }

    fun isBound(app: BaseApplication): Boolean {
        val social = ModuleManager.getDefault().getModule(SocialLoginView::class.java)
        // The result depends only on the module's readiness.
        return social.isReady()
    }

    // Publishes the sign-out result after a one second delay.
    private fun onBackendSignOutResult(response: Response<Boolean>) {
        // Off the main thread, the calling thread sleeps 1 s and then posts the response's success
        // flag. On the main thread the wait moves to an IO coroutine, which then posts the same
        // flag.
        if (java.lang.Thread.currentThread() != Looper.getMainLooper().thread) {
            java.lang.Thread.sleep(1000)
            signOutResult.postValue(response.isSuccess)
        } else {
            // viewModelScope cancels this wait if the ViewModel is cleared, so no result is posted
            // then; the sleeping branch above has no such cancellation.
            viewModelScope.launch(Dispatchers.IO) {
                delay(1000)
                signOutResult.postValue(response.isSuccess)
            }
        }
    }


    fun startSignOutRequest() {

        // Each response the module delivers to this observer leads to one delayed post on
        // signOutStatus.
        ModuleManager.getDefault().getModule(SocialLoginView::class.java)
            .observeLoginResult { response ->
                onBackendSignOutResult(response)
            }
    }
}
