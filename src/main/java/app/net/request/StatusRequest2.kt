/*
 * Sends a StatusPayload, records the DetailedItem reply through AccountManager.updateAndPost, and
 * then reports only a Boolean outcome to the caller. Unflagged errors also go to updateAndPost
 * before the callback. Errors that ApiClient flags are recorded there, and nothing else happens.
 */
package app.net.request

import app.analytics.payload.StatusPayload
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest
import app.remote.model.DetailedItem

class StatusRequest2(
    param: StatusPayload,
    onResult: (Response<Boolean>) -> Unit
) : BaseRequest<StatusPayload, DetailedItem>(
    nextRequestId(),
    "102",
    3,
    param
) {

    private var callback: ((Response<Boolean>) -> Unit)? = onResult

    companion object {
        /**
         * Separate from the other request classes' counters; ids end in 0, 1, 2 in construction
         * order.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30484) + sequence
           .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        if (ApiClient.isFeatureEnabled(errorCode, errorType, message)) {
            ApiClient.setFeatureFlag(errorCode, errorType, message)
        } else {
            AccountManager.getInstance().updateAndPost(false, null, FailureResult(errorCode, errorType, message))
            // The callback value is false, and the FailureResult repeats the error values passed
            // to AccountManager.
            callback?.invoke(Response(false, false, FailureResult(errorCode, errorType, message)))
        }
    }

    override fun onSuccess(data: DetailedItem?) {
        if (data != null) {
            AccountManager.getInstance().updateAndPost(true, data, null)
        }
        // Success is reported as true even when a null body skipped the account update.
        callback?.invoke(Response(true, true, null))
    }
}
