/*
 * Sends a ConfigParam through BaseRequest and delivers the ConfigResponse or the error to the
 * caller's callback as a Response. On success, a non-null result first feeds its elapsedTime to
 * the SessionClock singleton.
 */
package app.net.request3

import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.dto.ConfigParam
import app.remote.dto.ConfigResponse
import app.rpc.BaseRequest

class ConfigRequest(
    param: ConfigParam,
    onResult: (Response<ConfigResponse>) -> Unit
) : BaseRequest<ConfigParam, ConfigResponse>(
    nextRequestId(), "152", 3, param
) {
    private var resultCallback: ((Response<ConfigResponse>) -> Unit)? = onResult

    companion object {
        /**
         * One counter is common to every ConfigRequest and is post-incremented, so the first id
         * gets suffix 0 and the next gets suffix 1.
         */
        private var requestSequence = 0

        /**
         * Provides unique request identifiers for ConfigRequest by maintaining an incrementing sequence.
         */
        fun nextRequestId(): String {
            return "${AppInitializer.getTranslatedString(30512)}${requestSequence++}"
        }
    }

    override fun onFailure(errorCode: Int, internalCode: Int, message: String?) {
        // An error that ApiClient recognises is routed to setFeatureFlag and produces no failure
        // Response.
        if (ApiClient.isFeatureEnabled(errorCode, internalCode, message)) {
            ApiClient.setFeatureFlag(errorCode, internalCode, message)
        } else {
            resultCallback?.invoke(Response(false, null, FailureResult(errorCode, internalCode, message)))
        }
    }

    override fun onSuccess(value: ConfigResponse?) {
        if (value != null) {
            SessionClock.getInstance().updateElapsed(value.elapsedTime())
        }
        // Runs even when value is null, so the caller sees a success with no data.
        resultCallback?.invoke(Response(true, value, null))
    }
}
