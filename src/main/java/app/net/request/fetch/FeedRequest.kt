/*
 * Sends a feed query through BaseRequest with a generated id, fixed code and timeout, and turns
 * the reported outcome into a Response for the caller. Before any failure reaches the callback,
 * ApiClient.isFeatureEnabled decides whether ApiClient takes it instead.
 */
package app.net.request.fetch

import app.analytics.payload.feed.FeedQuery
import app.analytics.payload.feed.FeedResult
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.transport.BaseRequest

/** Request "173". Success updates [SessionClock]. A failure that [ApiClient] takes over
 *  is handed to it; any other failure goes to the callback. */
class FeedRequest(param: FeedQuery, onResult: (Response<FeedResult>) -> Unit) :
    BaseRequest<FeedQuery, FeedResult>(nextId(),
        "173", TIMEOUT_S, param
    ) {

    private var onResult: ((Response<FeedResult>) -> Unit)? = onResult

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        // When ApiClient claims the failure, the callback is not invoked, so the caller gets no
        // answer for this request.
        if (ApiClient.isFeatureEnabled(httpCode, cloud, error)) {
            ApiClient.setFeatureFlag(httpCode, cloud, error)
        } else {
            onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
        }
    }

    override fun onSuccess(result: FeedResult?) {
        // Server time is read only when a result exists; a null result is still reported as
        // success.
        result?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }
        onResult?.invoke(Response(true, result, null))
    }

    companion object {
        fun nextId(): String {return  AppInitializer.getTranslatedString(30534) + requestCount++}

        private var requestCount = 0

        private const val TIMEOUT_S      = 3

    }
}
