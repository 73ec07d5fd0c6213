/*
 * Runs a type "109" request with StatusResult parameters and delivers a SearchResponse to one
 * callback at priority 3. On success the server time of a non-null result updates the shared
 * SessionClock first, and on error ApiClient either stores a feature flag or the callback receives
 * a FailureResult.
 */
package app.net.tasks.extra

import app.api.model.SearchResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.fetch.status.StatusResult
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.task.base.NetworkTask

internal class RequestTask109(
    param: StatusResult,
    onResult: (Response<SearchResponse>) -> Unit,
) : NetworkTask<StatusResult, SearchResponse>(
    taskId = idGenerator.nextId(),
    taskType = "109",
    priority = 3,
    parameters = param,
) {
    private var callback: ((Response<SearchResponse>) -> Unit)? = onResult

    override fun onSuccess(result: SearchResponse?) {
        // When the result is null the clock is left untouched, yet success is still reported.
        result?.let { SessionClock.instance.updateElapsed(it.serverTime()) }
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
         * The sequence is read and then incremented on each construction, giving suffixes 0, 1, 2.
         */
        fun nextId() = AppInitializer.getTranslatedString(30465) + (sequence++)
    }
}
