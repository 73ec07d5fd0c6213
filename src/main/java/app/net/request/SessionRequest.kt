/*
 * Sends a PushTokenPayload and passes the FeatureResponse, or a failure, to the caller's callback
 * unchanged. Errors that ApiClient recognizes as feature flags are recorded there instead.
 */
package app.net.request

import app.analytics.payload.FeatureResponse
import app.analytics.payload.PushTokenPayload
import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest

class SessionRequest(
    param: PushTokenPayload,
    onResult: (Response<FeatureResponse>) -> Unit
) : BaseRequest<PushTokenPayload, FeatureResponse>(
    nextRequestId(),
    "188",
    3,
    param
) {

    /**
     * Kept for the object's lifetime; neither hook clears it.
     */
    private var callback: ((Response<FeatureResponse>) -> Unit)? = onResult

    companion object {
        /**
         * Source of the id suffix: it is read and then incremented, so the first request built
         * gets 0.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30543) + sequence
           .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        if (ApiClient.isFeatureEnabled(errorCode, errorType, message)) {
            ApiClient.setFeatureFlag(errorCode, errorType, message)
        } else {
            // A failed Response carries null data and the three error values wrapped in a
            // FailureResult.
            callback?.invoke(Response(false, null, FailureResult(errorCode, errorType, message)))
        }
    }

    override fun onSuccess(data: FeatureResponse?) {
        callback?.invoke(Response(true, data, null))
    }
}
