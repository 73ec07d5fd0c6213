/*
 * Sends a CheckParam through BaseRequest and reports the Boolean outcome to the caller as a
 * Response. Unlike the other requests in this package, success touches no SessionClock state.
 */
package app.net.request3

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.dto.CheckParam
import app.rpc.BaseRequest

class CheckRequest(
    param: CheckParam,
    onResult: (Response<Boolean>) -> Unit
) : BaseRequest<CheckParam, Boolean>(
    nextRequestId(), "154", 3, param
) {
    private var resultCallback: ((Response<Boolean>) -> Unit)? = onResult

    companion object {
        /**
         * Shared by all CheckRequest instances. nextRequestId runs once per construction, so ids
         * end in 0, 1, 2 in creation order.
         */
        private var requestSequence = 0

        /**
         * Provides unique request identifiers for CheckRequest by maintaining an incrementing sequence.
         */
        fun nextRequestId(): String {
            return "${AppInitializer.getTranslatedString(30514)}${requestSequence++}"
        }
    }

    override fun onFailure(errorCode: Int, internalCode: Int, message: String?) {
        // If ApiClient takes the error through setFeatureFlag, the caller's callback is skipped.
        if (ApiClient.isFeatureEnabled(errorCode, internalCode, message)) {
            ApiClient.setFeatureFlag(errorCode, internalCode, message)
        } else {
            resultCallback?.invoke(Response(false, null, FailureResult(errorCode, internalCode, message)))
        }
    }

    override fun onSuccess(value: Boolean?) {
        // A null Boolean still arrives as a success Response.
        resultCallback?.invoke(Response(true, value, null))
    }
}
