/*
 * Sends a HistoryParam through BaseRequest and maps its outcome to a Response for the caller.
 * Failures are either absorbed by ApiClient or reported with a FailureResult. Successes update the
 * SessionClock from a non-null HistoryResponse before the callback fires.
 */
package app.net.request3

import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.dto.HistoryParam
import app.remote.dto.HistoryResponse
import app.rpc.BaseRequest

class HistoryRequest(
    param: HistoryParam,
    onResult: (Response<HistoryResponse>) -> Unit
) : BaseRequest<HistoryParam, HistoryResponse>(
    nextRequestId(), "151", 3, param
) {
    private var resultCallback: ((Response<HistoryResponse>) -> Unit)? = onResult

    companion object {
        /**
         * Shared across HistoryRequest instances and read before incrementing, so ids end in 0, 1,
         * 2 in creation order.
         */
        private var requestSequence = 0

        /**
         * Provides unique request identifiers for HistoryRequest by maintaining an incrementing sequence.
         */
        fun nextRequestId(): String {
            return "${AppInitializer.getTranslatedString(30509)}${requestSequence++}"
        }
    }

    override fun onFailure(errorCode: Int, internalCode: Int, message: String?) {
        if (ApiClient.isFeatureEnabled(errorCode, internalCode, message)) {
            ApiClient.setFeatureFlag(errorCode, internalCode, message)
        } else {
            resultCallback?.invoke(Response(false, null, FailureResult(errorCode, internalCode, message)))
        }
    }

    override fun onSuccess(value: HistoryResponse?) {
        if (value != null) {
            // Done before the callback, so any code the callback triggers reads an already updated
            // SessionClock.
            SessionClock.getInstance().updateElapsed(value.elapsedTime())
        }
        resultCallback?.invoke(Response(true, value, null))
    }
}
