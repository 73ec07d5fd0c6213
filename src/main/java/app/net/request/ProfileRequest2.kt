/*
 * Sends a FavorPayload and delivers the FavorInfo reply to the caller's callback.
 * ApiClient.isFeatureEnabled decides whether a failure becomes an ApiClient feature flag or a
 * failed Response.
 */
package app.net.request

import app.analytics.payload.FavorPayload
import app.core.resources.AppInitializer
import app.favorites.FavorInfo
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest

class ProfileRequest2 (
    param: FavorPayload,
    onResult: (Response<FavorInfo>) -> Unit
) : BaseRequest<FavorPayload, FavorInfo>(
    nextRequestId(),
    "103",
    3,
    param
) {

    private var callback: ((Response<FavorInfo>) -> Unit)? = onResult

    companion object {
        /**
         * Counter local to this class and read before the increment, so ids start at suffix 0.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30481) + sequence
            .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        if (ApiClient.isFeatureEnabled(errorCode, errorType, message)) {
            ApiClient.setFeatureFlag(errorCode, errorType, message)
        } else {
            // A failed Response carries null data and a FailureResult built from the three error
            // values.
            callback?.invoke(Response(false, null, FailureResult(errorCode, errorType, message)))
        }
    }

    override fun onSuccess(data: FavorInfo?) {
        // There is no null check, so a missing body arrives as Response(true, null, null).
        callback?.invoke(Response(true, data, null))
    }
}
