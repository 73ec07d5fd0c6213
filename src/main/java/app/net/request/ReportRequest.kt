/*
 * Sends a ReportPayload and applies the DetailedItem reply to the account through
 * AccountManager.updateAccount, then tells the caller only success or failure as a Boolean. Errors
 * that ApiClient flags go to ApiClient alone, skipping both the account update and the callback.
 */
package app.net.request

import app.analytics.payload.ReportPayload
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest
import app.remote.model.DetailedItem

class ReportRequest(
    param: ReportPayload,
    onResult: (Response<Boolean>) -> Unit
) : BaseRequest<ReportPayload, DetailedItem>(
    nextRequestId(),
    "142",
    3,
    param
) {

    private var callback: ((Response<Boolean>) -> Unit)? = onResult

    companion object {
        /**
         * Per-class counter; .also binds to sequence, so ids get suffixes 0, 1, 2 in construction
         * order.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30493) + sequence
           .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        if (ApiClient.isFeatureEnabled(errorCode, errorType, message)) {
            ApiClient.setFeatureFlag(errorCode, errorType, message)
        } else {
            // Runs before the callback, in the same order as the success path.
            AccountManager.getInstance().updateAccount(false, null, FailureResult(errorCode, errorType, message))
            callback?.invoke(Response(false, false, FailureResult(errorCode, errorType, message)))
        }
    }

    override fun onSuccess(data: DetailedItem?) {
        if (data != null) {
            AccountManager.getInstance().updateAccount(true, data, null)
        }
        // True even when data was null and no account update happened.
        callback?.invoke(Response(true, true, null))
    }
}
