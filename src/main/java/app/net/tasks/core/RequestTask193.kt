/*
 * Issues a priority-3 request of type "193" whose SessionInfo result is delivered to the caller as
 * a Response. Success syncs SessionClock from a non-null result's server time and then calls back,
 * while errors ApiClient treats as feature signals are recorded as flags and never reach the
 * callback.
 */
package app.net.tasks.core

import app.api.feed.SessionInfo
import app.api.feed.TokenParams
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.task.base.NetworkTask

internal class RequestTask193(
    param: TokenParams,
    onResult: (Response<SessionInfo>) -> Unit,
) : NetworkTask<TokenParams, SessionInfo>(
    taskId = idGenerator.nextId(),
    taskType = "193",
    priority = 3,
    parameters = param,
) {
    private var callback: ((Response<SessionInfo>) -> Unit)? = onResult

    override fun onSuccess(result: SessionInfo?) {
        result?.let { SessionClock.instance.updateElapsed(it.serverTime()) }
        // The clock update is ordered before this call, so it runs before the caller is notified.
        callback?.invoke(Response(true, result, null))
    }

    override fun onError(code: Int, status: Int, inline: String?) {
        if (ApiClient.isFeatureEnabled(code, status, inline)) {
            ApiClient.setFeatureFlag(code, status, inline)
        } else {
            callback?.invoke(Response(false, null, FailureResult(code, status, inline)))
        }
    }

    companion object idGenerator {
        private var sequence = 0

        /**
         * The sequence starts at 0 and is shared by every instance of this class.
         */
        fun nextId() = AppInitializer.getTranslatedString(30546) + (sequence++)
    }
}
