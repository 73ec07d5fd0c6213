/*
 * Wraps request type "105", which carries LoadParams, and forwards its outcome to the caller as a
 * Response<AdResponse>. No other state is touched.
 */
package app.task.callback

import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.AdResponse
import app.core.resources.AppInitializer
import app.prefs.LoadParams
import sdk.http.request.ApiRequest

class DeviceRequest(param: LoadParams, onResult: (Response<AdResponse>) -> Unit) : ApiRequest<LoadParams, AdResponse>(
        idFactory.generateId(), "105", 3, param
) {

    private var onResult: ((Response<AdResponse>) -> Unit)? = onResult

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        // A failure always yields a null value, with the error code, type and message kept
        // together in a FailureResult.
        onResult?.invoke(Response<AdResponse>(false, null, FailureResult(errorCode, errorType, errorMsg)))
    }

    override fun onSuccess(accountResponse: AdResponse?) {
        onResult?.invoke(Response(true, accountResponse, null))
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            // The shared companion counter makes IDs unique per class: the prefix plus 0, then 1,
            // and so on.
            val i = requestId++
            return AppInitializer.getTranslatedString(30492) + i
        }
    }
}
