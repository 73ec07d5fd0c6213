package app.net.tasks

import app.api.account.StatusResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.base.BaseRequest
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response

/**
 * Request returning a StatusResponse.
 *
 * @param param The request parameter.
 * @param onResult Callback for the result, type Response<StatusResponse>.
 */
class ArticleRequest(param: String, onResult: (Response<StatusResponse>) -> Unit) :
    BaseRequest<String, StatusResponse>(
        nextRequestId(),
        "167",
        3,
        param
    ) {

    // Holds the result callback.
    private var onResult: ((Response<StatusResponse>) -> Unit)? = onResult

    /**
     * Unified failure handling.
     */
    override fun onFailure(code: Int, subCode: Int, msg: String?) {
        // If the client claims this failure, onResult is never called for it, so the caller
        // receives no Response.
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
    override fun onSuccess(data: StatusResponse?) {
        if (data != null) {
            // Runs before the callback so onResult already sees the updated SessionClock; null
            // data skips this but is still reported as success.
            SessionClock.getInstance().updateElapsed(data.timestamp)
        }
        onResult?.invoke(Response(true, data, null))
    }

    // Generates unique IDs for each article request.
    companion object ArticleIdFactory {
        private var requestCounter: Int = 0

        fun nextRequestId(): String {
            // Post-increment: the first id ends in 0, the next in 1, and so on, counted across
            // every ArticleRequest.
            val currentId = requestCounter++
            return AppInitializer.getTranslatedString(30526) + currentId
        }
    }
}
