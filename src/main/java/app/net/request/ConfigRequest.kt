/*
 * Posts a TokenOnlyPayload and turns the DetailedItem reply into account state plus a Boolean
 * outcome. AccountManager.updateAndPost receives the item or the failure, and the caller's
 * callback only learns whether the request succeeded.
 */
package app.net.request

import app.analytics.payload.TokenOnlyPayload
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest
import app.remote.model.DetailedItem

class ConfigRequest(
    param: TokenOnlyPayload,
    onResult: (Response<Boolean>) -> Unit
) : BaseRequest<TokenOnlyPayload, DetailedItem>(
    nextRequestId(),
    "140",
    3,
    param
) {

    private var callback: ((Response<Boolean>) -> Unit)? = onResult

    companion object {
        /**
         * Own counter, read before it is incremented, so the first id ends in 0.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30485) + sequence
           .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        // There is no ApiClient flag check here, so every failure reaches both AccountManager and
        // the callback.
        AccountManager.getInstance().updateAndPost(false, null, FailureResult(errorCode, errorType, message))
        callback?.invoke(Response(false, false, FailureResult(errorCode, errorType, message)))
    }

    override fun onSuccess(data: DetailedItem?) {
        if (data != null) {
            AccountManager.getInstance().updateAndPost(true, data, null)
        }
        // Reports true even when data is null and the account update was skipped.
        callback?.invoke(Response(true, true, null))
    }
}
