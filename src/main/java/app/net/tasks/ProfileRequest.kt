package app.net.tasks

import app.api.account.RecordResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.base.BaseRequest
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response

/**
 * Request returning a RecordResponse.
 *
 * @param param The request parameter.
 * @param onResult Callback for the result, type Response<RecordResponse>.
 */
class ProfileRequest(param: String, onResult: (Response<RecordResponse>) -> Unit) :
    BaseRequest<String, RecordResponse>(
        nextRequestId(),
        "164",
        3,
        param
    ) {

    // Callback to handle the result.
    private var onResult: ((Response<RecordResponse>) -> Unit)? = onResult

    /**
     * Unified failure handling.
     */
    override fun onFailure(code: Int, subCode: Int, msg: String?) {
        // If the client takes over this failure, onResult stays silent and no Response is
        // produced.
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
    override fun onSuccess(data: RecordResponse?) {
        if (data != null) {
            // Done before onResult so the callback sees the updated SessionClock; with null data
            // the clock is skipped, but success is still reported.
            SessionClock.getInstance().updateElapsed(data.timestamp)
        }
        onResult?.invoke(Response(true, data, null))
    }

    // Generates unique IDs for each record request.
    companion object ProfileIdFactory {
        private var requestCounter: Int = 0

        fun nextRequestId(): String {
            // Post-increment: ids end in 0, 1, 2 in construction order, counted across all
            // ProfileRequest instances.
            val currentId = requestCounter++
            return AppInitializer.getTranslatedString(30524) + currentId
        }
    }
}
