package app.net.tasks

import app.api.account.DetailResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.base.BaseRequest
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response

/**
 * Request returning a DetailResponse.
 *
 * @param param The request parameter.
 * @param onResult Callback for the result, type Response<DetailResponse>.
 */
class ItemRequest(param: String, onResult: (Response<DetailResponse>) -> Unit) :
    BaseRequest<String, DetailResponse>(
        nextRequestId(),
        "163",
        3,
        param
    ) {

    // Holds the result callback.
    private var onResult: ((Response<DetailResponse>) -> Unit)? = onResult

    /**
     * Unified failure handling.
     */
    override fun onFailure(code: Int, subCode: Int, msg: String?) {
        // When isFeatureEnabled returns true, the failure is handed to ApiClient and onResult is
        // never invoked.
        if (ApiClient.isFeatureEnabled(code, subCode, msg)) {
            // The client handles this error itself instead of the callback.
            ApiClient.setFeatureFlag(code, subCode, msg)
        } else {
            onResult?.invoke(Response(false, null, FailureResult(code, subCode, msg)))
        }
    }

    /**
     * Success callback.
     */
    override fun onSuccess(data: DetailResponse?) {
        if (data != null) {
            // Happens before the callback, so onResult observes the refreshed SessionClock; a null
            // DetailResponse leaves the clock alone yet still counts as success.
            SessionClock.getInstance().updateElapsed(data.timestamp)
        }
        onResult?.invoke(Response(true, data, null))
    }

    // Generates unique IDs for each item request.
    companion object ItemIdFactory {
        private var requestCounter: Int = 0

        fun nextRequestId(): String {
            // Post-increment: ids run prefix+0, prefix+1, prefix+2, counted once per ItemRequest
            // constructed.
            val currentId = requestCounter++
            return AppInitializer.getTranslatedString(30523) + currentId
        }
    }
}
