/*
 * Sends a report through BaseRequest and returns the UserInfo in a Response. The ReportRequest
 * parameter is the type imported from app.sync.report, not the request class of the same name in
 * app.net.request.fetch. Failures that ApiClient claims go to it instead of the callback, and
 * success updates SessionClock first.
 */
package app.net.request.sync

import app.analytics.payload.user.UserInfo
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.sync.report.ReportRequest
import app.transport.BaseRequest

/** Request "194". Success updates [SessionClock]. A failure that [ApiClient] takes over
 *  is handed to it; any other failure goes to the callback. */
class UserRequest(param: ReportRequest, onResult: (Response<UserInfo>) -> Unit) :
    BaseRequest<ReportRequest, UserInfo>(
        nextId(), "194", TIMEOUT_S, param
    ) {

    private var onResult: ((Response<UserInfo>) -> Unit)? = onResult

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        // When this check is true the caller receives nothing, so any waiting on the callback must
        // allow for that case.
        if (ApiClient.isFeatureEnabled(httpCode, cloud, error)) {
            ApiClient.setFeatureFlag(httpCode, cloud, error)
        } else {
            onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
        }
    }

    override fun onSuccess(response: UserInfo?) {
        // A null response leaves the clock untouched but is still reported as success.
        response?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }
        onResult?.invoke(Response(true, response, null))
    }

    companion object {
        fun nextId(): String = AppInitializer.getTranslatedString(30549) + requestCount++

        private var requestCount = 0

        private const val TIMEOUT_S      = 3

    }
}
