/*
 * Sends an AdRequest through BaseRequest and reports the AdResponse as a Response. Failures are
 * first offered to ApiClient, and only those it does not claim reach the callback; a successful
 * response also passes its server time to SessionClock.
 */
package app.net.request.sync

import app.module.lifecycle2.SessionClock
import app.net.ads.AdRequest
import app.net.ads.AdResponse
import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.transport.BaseRequest

/** Request "166". Success updates [SessionClock]. A failure that [ApiClient] takes over
 *  is handed to it; any other failure goes to the callback. */
class DeviceRequest(param: AdRequest, onResult: (Response<AdResponse>) -> Unit) :
    BaseRequest<AdRequest, AdResponse>(
        nextId(), "166", TIMEOUT_S, param
    ) {

    private var onResult: ((Response<AdResponse>) -> Unit)? = onResult

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        // The check and the flag update receive the same three values, so both see identical
        // failure data.
        if (ApiClient.isFeatureEnabled(httpCode, cloud, error)) {
            ApiClient.setFeatureFlag(httpCode, cloud, error)
        } else {
            onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
        }
    }

    override fun onSuccess(response: AdResponse?) {
        // A null response leaves the clock untouched but is still reported as success.
        response?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }
        onResult?.invoke(Response(true, response, null))
    }

    companion object {
        fun nextId(): String = AppInitializer.getTranslatedString(30527) + requestCount++

        private var requestCount = 0

        private const val TIMEOUT_S = 3
    }
}
