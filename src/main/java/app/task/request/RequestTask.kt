/*
 * Wraps request type "190", which carries RequestParams, and lets only its first outcome reach the
 * caller. It reports success or failure but never the response body.
 */
package app.task.request

import app.core.resources.AppInitializer
import app.net.call.result.FailureResult
import app.net.call.result.Response
import sdk.http.request.ApiRequest
import sdk.model.entity.response.ResponseData
import sdk.service.api.param.query.RequestParams

class RequestTask(param: RequestParams, onResult: (Response<ResponseData>) -> Unit) : ApiRequest<RequestParams, ResponseData>(
    idFactory.generateId(), "190", 3, param
) {

    private var onResult: ((Response<ResponseData>) -> Unit)? = onResult

    // Lets only the first result reach the callback.
    private var locked = true

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        if (!locked) {
            return
        }
        // The flag is cleared before the callback, so a success that arrives after a failure is
        // ignored, and the reverse also holds.
        locked = false
        onResult?.invoke(Response(false, null, FailureResult(errorCode, errorType, errorMsg)))
    }

    override fun onSuccess(responseData: ResponseData?) {
        if (!locked) {
            return
        }
        locked = false
        // The ResponseData is discarded, and the caller always receives a null value on success.
        onResult?.invoke(Response(true, null, null))
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            // The counter is shared in the companion, so IDs run from this prefix plus 0 upward
            // across all RequestTask instances.
            val i = requestId++
            return AppInitializer.getTranslatedString(30545) + i
        }
    }
}
