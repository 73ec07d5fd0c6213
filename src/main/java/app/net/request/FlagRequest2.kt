/*
 * Posts a ContactGroupResult and passes the Boolean reply to the caller's callback, reading a
 * missing reply as false. Errors that ApiClient treats as feature flags are recorded there and not
 * reported.
 */
package app.net.request

import app.contact.ContactGroupResult
import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest

class FlagRequest2(
    param: ContactGroupResult,
    onResult: (Response<Boolean>) -> Unit
) : BaseRequest<ContactGroupResult, Boolean>(
    nextRequestId(),
    "119",
    3,
    param
) {

    /**
     * Never cleared in this class, so each hook call invokes it again.
     */
    private var callback: ((Response<Boolean>) -> Unit)? = onResult

    companion object {
        /**
         * Starts at 0 and rises by one per constructed request, giving ids ending in 0, 1, 2.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30482) + sequence
            .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        if (ApiClient.isFeatureEnabled(errorCode, errorType, message)) {
            ApiClient.setFeatureFlag(errorCode, errorType, message)
        } else {
            callback?.invoke(Response(false, false, FailureResult(errorCode, errorType, message)))
        }
    }

    override fun onSuccess(data: Boolean?) {
        if (data != null) {
            callback?.invoke(Response(true, data, null))
        }
        else {
            // A null body still counts as success and is delivered as (true, false).
            callback?.invoke(Response(true, false, null))
        }
    }
}
