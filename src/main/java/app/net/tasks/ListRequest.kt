package app.net.tasks

import app.core.resources.AppInitializer
import app.net.base.BaseRequest
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.EntryData

/**
 * Request returning a list of EntryData.
 *
 * @param param The request parameter.
 * @param onResult Callback for the result, type Response<List<EntryData>>.
 */
class ListRequest(param: String, onResult: (Response<List<EntryData>>) -> Unit) :
    BaseRequest<String, List<EntryData>>(
        nextRequestId(),
        "165",
        3,
        param
    ) {

    // Callback to deliver the result.
    private var onResult: ((Response<List<EntryData>>) -> Unit)? = onResult

    /**
     * Unified failure handling.
     */
    override fun onFailure(code: Int, subCode: Int, msg: String?) {
        // A failure claimed by the client never reaches onResult, so no Response arrives for it.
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
    override fun onSuccess(data: List<EntryData>?) {
        // Only forwards the list: SessionClock is not updated here, and a null list is still
        // delivered as a success.
        onResult?.invoke(Response(true, data, null))
    }

    // Generates unique IDs for each list request.
    companion object ListIdFactory {
        private var requestCounter: Int = 0

        fun nextRequestId(): String {
            // Post-increment: the first ListRequest gets the prefix plus 0, the second the prefix
            // plus 1.
            val currentId = requestCounter++
            return AppInitializer.getTranslatedString(30525) + currentId
        }
    }
}
