/*
 * Sends an invite code either for checking or for binding through ApiClient, and posts each
 * Boolean result to its own LiveData.
 */
package app.me.viewmodel

import androidx.lifecycle.ViewModel
import app.common.livedata.MutableLiveData2
import app.net.call.ApiClient

class VerifyCodeViewModel : ViewModel() {

    private val _verifyCodeResult = MutableLiveData2<Boolean>()
    val verifyCodeResult: MutableLiveData2<Boolean> = _verifyCodeResult

    private val _bindResult = MutableLiveData2<Boolean>()
    val bindResult: MutableLiveData2<Boolean> = _bindResult

    fun verifyCode(code: String) {
        ApiClient.submitInviteCode(
            code
        ) {
            // Only a successful response whose data count is exactly 1 yields true. A count of 0,
            // any other count, null data or a failed call all post false.
            var result = false
            if (it.isSuccess) {
                if (it.data?.count == 1) {
                    result = true
                } else if (it.data?.count == 0) {

                }
            }
            _verifyCodeResult.postValue(result)
        }
    }

    fun bindPhone(code: String) {
        ApiClient.bindInviteCode(code) {
            // Success alone is not enough: a successful response with null data posts false.
            val bindResult = it.isSuccess && it.data != null
            _bindResult.postValue(bindResult)
        }
    }
}
