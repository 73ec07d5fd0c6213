/*
 * Sends an OrderParam through BaseRequest, whose result type is CheckInResponse, and hands the
 * outcome to the caller as a Response. A non-null result passes its elapsedTime to SessionClock
 * before the callback runs.
 */
package app.net.request3

import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.dto.CheckInResponse
import app.remote.dto.OrderParam
import app.rpc.BaseRequest

class OrderRequest(
    param: OrderParam,
    onResult: (Response<CheckInResponse>) -> Unit
) : BaseRequest<OrderParam, CheckInResponse>(
    nextRequestId(), "148", 3, param
) {
    private var resultCallback: ((Response<CheckInResponse>) -> Unit)? = onResult

    companion object {
        /**
         * One sequence serves all OrderRequest instances. Each construction takes the current
         * value and then adds one, giving suffixes 0, 1, 2.
         */
        private var requestSequence = 0

        /**
         * Provides unique request identifiers for OrderRequest by maintaining an incrementing sequence.
         */
        fun nextRequestId(): String {
            return "${AppInitializer.getTranslatedString(30511)}${requestSequence++}"
        }
    }

    override fun onFailure(errorCode: Int, internalCode: Int, message: String?) {
        // Errors that ApiClient claims end here: setFeatureFlag runs and no Response is sent.
        if (ApiClient.isFeatureEnabled(errorCode, internalCode, message)) {
            ApiClient.setFeatureFlag(errorCode, internalCode, message)
        } else {
            resultCallback?.invoke(Response(false, null, FailureResult(errorCode, internalCode, message)))
        }
    }

    override fun onSuccess(value: CheckInResponse?) {
        if (value != null) {
            SessionClock.getInstance().updateElapsed(value.elapsedTime())
        }
        resultCallback?.invoke(Response(true, value, null))
    }
}
