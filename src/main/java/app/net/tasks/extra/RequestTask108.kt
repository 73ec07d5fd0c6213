/*
 * Wraps a type "108" request that takes VendorResult parameters and returns a QueryResponse to the
 * caller at priority 3. A non-null success refreshes SessionClock from its server time before the
 * callback fires, and errors go to ApiClient first, which may consume them as a feature flag.
 */
package app.net.tasks.extra

import app.api.model.QueryResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.fetch.vendor.VendorResult
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.task.base.NetworkTask

internal class RequestTask108(
    param: VendorResult,
    onResult: (Response<QueryResponse>) -> Unit,
) : NetworkTask<VendorResult, QueryResponse>(
    taskId = idGenerator.nextId(),
    taskType = "108",
    priority = 3,
    parameters = param,
) {
    private var callback: ((Response<QueryResponse>) -> Unit)? = onResult

    override fun onSuccess(result: QueryResponse?) {
        result?.let { SessionClock.instance.updateElapsed(it.serverTime()) }
        callback?.invoke(Response(true, result, null))
    }

    override fun onError(code: Int, status: Int, inline: String?) {
        if (ApiClient.isFeatureEnabled(code, status, inline)) {
            ApiClient.setFeatureFlag(code, status, inline)
        } else {
            // Reached only when ApiClient does not claim the error, so the caller sees a failure
            // with a null payload.
            callback?.invoke(Response(false, null, FailureResult(code, status, inline)))
        }
    }

    companion object idGenerator {
        private var sequence = 0

        /**
         * The first task gets the prefix followed by 0 and the next the prefix followed by 1.
         */
        fun nextId() = AppInitializer.getTranslatedString(30468) + (sequence++)
    }
}
