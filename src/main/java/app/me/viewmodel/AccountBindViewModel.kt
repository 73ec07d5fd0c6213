/*
 * Drives an account-binding screen. Each request goes through ApiClient, and its callback posts
 * the outcome to one of the LiveData fields for the screen to observe. fetchPhoneResult caches
 * name and ssoToken, and singActivity later reuses them, so it must run first or singActivity
 * sends empty values. getIntentData sets entryMode from the launching intent. checkSignState
 * refreshes signState from the SocialLoginView module, and both values are read back through
 * getters.
 */
package app.me.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.payload.ReportPayload
import app.auth.login.SocialLoginView
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.livedata.MutableLiveData2
import app.module.ModuleManager
import app.net.call.ApiClient

class AccountBindViewModel : ViewModel() {

    private val _stateValue = MutableLiveData<Int>()
    val stateValue: MutableLiveData<Int> = _stateValue

    private val _phoneResult = MutableLiveData<Boolean>()
    val phoneResult: MutableLiveData<Boolean> = _phoneResult

    private val _certifyResult = MutableLiveData<Boolean>()
    val certifyResult: MutableLiveData<Boolean> = _certifyResult

    private val _signResult = MutableLiveData2<Boolean>()
    val signResult: MutableLiveData2<Boolean> = _signResult

    private val _faceResult = MutableLiveData2<Boolean>()
    val faceResult: MutableLiveData2<Boolean> = _faceResult

    /**
     * Set only by getIntentData. A value of 1 makes isSign true, and any other value, including
     * the default 0, does not.
     */
    var entryMode = 0
        private set
    var signState = false
        private set
    /**
     * Stays empty until fetchPhoneResult supplies a non-null token. A later null argument keeps
     * the previous value.
     */
    private var ssoToken = ""
    private var name = ""

    fun checkPhone(phone: ReportPayload.ProfileInfo?, account: ReportPayload.AccountInfo?) {
        ApiClient.verifyIdentity(
            account,
            phone
        ) { phoneResult.postValue(it.isSuccess) }
    }

    fun fetchArticleTopic() {
        val accountId = AccountManager.getInstance().accountId
        ApiClient.fetchTopicDetail(null, null) {
            if (it.isSuccess) {
                val result = it.data!!
                certifyResult.postValue(result)
            } else {
                certifyResult.postValue(false)
            }
        }
    }

    fun singActivity() {
        ApiClient.loginWithThirdParty(
            ssoToken, name
        ) { signResult.postValue(it.isSuccess) }
    }

    fun getSignLiveData() {
        ModuleManager.getInstance().getModule(
            SocialLoginView::class.java
        )
            .observeStatus { faceResult.postValue(it.isSuccess) }
    }

    fun isBound() = signState

    fun getEntryType() = entryMode

    fun checkSignState() {
        // Reads the module's readiness once, so signState does not follow later changes until this
        // runs again.
        signState = ModuleManager.getInstance().getModule(SocialLoginView::class.java).isReady()
    }

    fun showError(context: Activity) {
        // A missing profile gives -1, which falls to the else branch and shows the generic message
        // id.
        val errorCode = AccountManager.getInstance().getProfile()?.httpOrServerType ?: -1
        ToastHelper.showToast(
            context, AppInitializer.getTranslatedString(
                when (errorCode) {
                    0 -> 60138
                    1201 -> 60120
                    1202 -> 60121
                    1203 -> 60122
                    1204 -> 60123
                    1205 -> 60124
                    1206 -> 60125
                    else -> 60399
                }
            )
        )
    }

    fun isSign() = entryMode == 1

    fun fetchPhoneResult(name: String?, ssoToken: String?) {
        this.ssoToken = ssoToken ?: this.ssoToken
        this.name = name ?: this.name
        ApiClient.submitBookReview(
            this.name, this.ssoToken
        ) {
            // For example, a success whose data is false posts 3, and a failed request posts 1
            // whatever its data is.
            val result = it.isSuccess
            // 1: request failed, 2: succeeded with true, 3: succeeded otherwise
            val value = if (result) {
                // The data is compared with true, so null data on a successful response also gives
                // 3.
                if (it.data == true) {
                    2
                } else {
                    3
                }
            } else {
                1
            }
            stateValue.postValue(value)
        }
    }

    fun getIntentData(intent: Intent?) {
        // A null intent and a missing extra both leave entryMode at 0.
        entryMode =
            intent?.getIntExtra(AppInitializer.getTranslatedString(30685), 0) ?: 0
    }
}
