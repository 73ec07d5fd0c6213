/*
 * Sends a ConvertRequest through BaseRequest under a fresh id from the companion counter and
 * delivers the outcome once to the caller's callback as a Response of StatusResponse. On success,
 * a non-null reply's elapsed value goes to SessionClock first. Both result hooks clear the
 * callback after they run.
 */
package app.net.request

import app.analytics.payload.StatusResponse
import app.core.resources.AppInitializer
import app.fetch.cache.ConvertRequest
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest

class AccountRequest2(
    param: ConvertRequest,
    onResult: (Response<StatusResponse>) -> Unit
) : BaseRequest<ConvertRequest, StatusResponse>(
    nextRequestId(),
    "202",
    3,
    param
) {

    private var callback: ((Response<StatusResponse>) -> Unit)? = onResult

    companion object {
        /**
         * Counter for this class only; .also binds to sequence rather than to the concatenation,
         * so ids end in 0, 1, 2 in construction order.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30557) + sequence
           .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        // A flagged error goes only to ApiClient, and the caller gets no callback at all.
        if (ApiClient.isFeatureEnabled(errorCode, errorType, message)) {
            ApiClient.setFeatureFlag(errorCode, errorType, message)
        } else {
            callback?.invoke(Response(false, null, FailureResult(errorCode, errorType, message)))
        }
        // Cleared on both branches, so a later hook call cannot reach the caller.
        this.callback = null
    }

    override fun onSuccess(data: StatusResponse?) {
        if (data != null) {
            SessionClock.getInstance().updateElapsed(data.getElapsed())
        }
        callback?.invoke(Response(true, data, null))
        this.callback = null
    }
}
