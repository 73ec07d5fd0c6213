/*
 * Reports sign-in state from the default session, labels modes against two fixed status values,
 * and sends user-info updates whose success is posted to updateResult.
 */
package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.resources.AppInitializer
import app.me.ProfileConstants
import app.net.call.ApiClient
import app.net.call.result.Response
import sdk.model.data.common.UserCredentials as Credentials
import app.session2.SessionManager

class UserInfoViewModel : ViewModel() {

    private val _updateResult = MutableLiveData<Boolean>()
    val updateResult: MutableLiveData<Boolean> = _updateResult

    /**
     * getModeLabel compares its argument against these two values: selectStatus 0 and
     * defaultStatus 1.
     */
    private val defaultStatus = 1
    private var selectStatus = 0

    fun isSignedIn(): Boolean {
        return SessionManager.factory.getDefault().isSupported
    }

    fun onUpdateUserInfoResult(result: Response<Boolean>) {
        _updateResult.postValue(result.isSuccess)
    }

    /**
     * Recomputed on each read, so it follows the session's isSupported at that moment.
     */
    val statusCode: Int get() {
        return if (isSignedIn()) {
            ProfileConstants.STATUS_SIGNED_IN
        } else {
            ProfileConstants.STATUS_SIGNED_OUT
        }
    }

    /**
     * selectStatus is checked first. A value of 0 gets 60321, 1 gets 60320, and any other value,
     * such as 2, gets 60380.
     */
    fun getModeLabel(value: Int): String {
        return AppInitializer.getTranslatedString(if (value == selectStatus) {
            60321
        } else if (value == defaultStatus) {
            60320
        } else {
            60380
        })
    }

    fun updateUserInfo(userInfoForRequest: Credentials) {
        ApiClient.syncUserInfo(
            userInfoForRequest,
            ::onUpdateUserInfoResult
        )
    }
}
