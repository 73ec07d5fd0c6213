/*
 * Builds the three-entry security menu and submits a Base64-encoded code, reporting the server's
 * answer through sendResult.
 */
package app.me.viewmodel

import android.util.Base64
import androidx.lifecycle.ViewModel
import app.core.resources.AppInitializer
import app.entity.ConditionEntity
import app.livedata.MutableLiveData2
import app.net.call.ApiClient

class AccountSecurityViewModel : ViewModel() {

    private val _sendResult = MutableLiveData2<Boolean>()
    val sendResult: MutableLiveData2<Boolean> = _sendResult

    /**
     * The same list is reused across calls. buildMenuItems clears it first, so repeated calls
     * return the same three entries instead of growing the list.
     */
    private val dataResult = mutableListOf<ConditionEntity>()

    fun buildMenuItems(): MutableList<ConditionEntity> {
        dataResult.clear()
        val dataOne = ConditionEntity(0, AppInitializer.getTranslatedString(60434))
        dataResult.add(dataOne)
        val dataTwo = ConditionEntity(1, AppInitializer.getTranslatedString(60435))
        dataResult.add(dataTwo)
        val dataThree = ConditionEntity(2, AppInitializer.getTranslatedString(60436))
        dataResult.add(dataThree)
        return dataResult
    }

    fun encryptAndSubmit(code: String?) {
        // NO_WRAP keeps the encoded text on a single line without line breaks.
        val encryptPlaintext = Base64.encodeToString(code?.encodeToByteArray(), Base64.NO_WRAP)

        ApiClient.fetchUserSettings(
            encryptPlaintext
        ) {
            if (it.isSuccess) {
                // A success without data counts as true; only a failed request posts false.
                val result = it.data?.isEnabled ?: true
                sendResult.postValue(result)
            } else {
                sendResult.postValue(false)
            }
        }
    }
}
