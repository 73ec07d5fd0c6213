/*
 * Runs a dual-auth login through BaseRequest, whose result type is ConfigData, and hands the
 * caller only the session info taken from it. The two outcome methods share the pending field as
 * one-shot state: whichever runs first sets it to 0, and any later call to either returns at once.
 */
package app.net.request.sync

import app.api.account.DualAuthParams
import app.analytics.payload.ConfigData
import app.data.account.AccountManager
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.SessionInfo2
import app.core.resources.AppInitializer
import app.transport.BaseRequest

/** Request "182". Answers only once: whichever of success or failure arrives first.
 *  Success updates [SessionClock] and [AccountManager] and delivers the session info. */
class LoginRequest(param: DualAuthParams, onResult: (Response<SessionInfo2>) -> Unit) :
    BaseRequest<DualAuthParams, ConfigData>(
        nextId(), "182", TIMEOUT_S, param
    ) {

    private var onResult: ((Response<SessionInfo2>) -> Unit)? = onResult

    /**
     * 1 means no outcome has been handled yet; the code only ever moves it to 0.
     */
    private var pending = 1

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        if (pending == 0) return
        pending = 0

        // Handing a failure to ApiClient also uses up the single answer, so in that case the
        // callback does not run for this request.
        if (ApiClient.isFeatureEnabled(httpCode, cloud, error)) {
            ApiClient.setFeatureFlag(httpCode, cloud, error)
        } else {
            onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
        }
    }

    override fun onSuccess(config: ConfigData?) {
        if (pending == 0) return
        pending = 0

        config?.let {
            SessionClock.getInstance().updateElapsed(it.getServerTime())
            AccountManager.getInstance().updateAndPost(true, it.getUser(), null)
        }
        // With a null config the caller receives a success Response whose session info is null.
        onResult?.invoke(Response(true, config?.getSessionInfo(), null))
    }

    companion object {
        fun nextId(): String = AppInitializer.getTranslatedString(30538) + requestCount++

        private var requestCount = 0

        private const val TIMEOUT_S      = 3
    }
}
