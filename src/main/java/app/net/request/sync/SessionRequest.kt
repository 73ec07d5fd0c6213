/*
 * Sends an AuthRequest through BaseRequest and returns the CountResponse in a Response. A failure
 * that ApiClient claims becomes a feature flag update and does not reach the callback. On success
 * the server time goes to SessionClock before the callback runs.
 */
package app.net.request.sync

import app.api.account.AuthRequest
import app.api.account.CountResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.transport.BaseRequest

/** Request "181". Success updates [SessionClock]. A failure that [ApiClient] takes over
 *  is handed to it; any other failure goes to the callback. */
class SessionRequest(param: AuthRequest, onResult: (Response<CountResponse>) -> Unit) :
    BaseRequest<AuthRequest, CountResponse>(
        nextId(), "181", TIMEOUT_S, param
    ) {

    private var onResult: ((Response<CountResponse>) -> Unit)? = onResult

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        if (ApiClient.isFeatureEnabled(httpCode, cloud, error)) {
            ApiClient.setFeatureFlag(httpCode, cloud, error)
        } else {
            onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
        }
    }

    override fun onSuccess(result: CountResponse?) {
        // A null result leaves the clock untouched but is still reported as success.
        result?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }
        onResult?.invoke(Response(true, result, null))
    }

    companion object {
        /**
         * Each call returns a new id made of the fixed prefix and the next counter value.
         */
        fun nextId(): String = AppInitializer.getTranslatedString(30537) + requestCount++

        private var requestCount = 0

        private const val TIMEOUT_S      = 3

    }
}
