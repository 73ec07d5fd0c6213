/*
 * Runs a type "191" network request at priority 3 and hands its outcome to one caller callback.
 * Non-null successes first push their server time into the shared SessionClock, and errors either
 * become an ApiClient feature flag or reach the callback as a failure.
 */
package app.net.tasks.core

import app.api.feed.DefaultTokenParams
import app.api.feed.ItemsResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.task.base.NetworkTask

internal class RequestTask191(
    param: DefaultTokenParams,
    onResult: (Response<ItemsResponse>) -> Unit,
) : NetworkTask<DefaultTokenParams, ItemsResponse>(
    taskId = idGenerator.nextId(),
    taskType = "191",
    priority = 3,
    parameters = param,
) {
    private var callback: ((Response<ItemsResponse>) -> Unit)? = onResult

    override fun onSuccess(result: ItemsResponse?) {
        // A null result skips the clock update but is still reported to the callback as a success
        // with no payload.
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
         * The counter is read before it is incremented, so ids end in 0, 1, 2 in creation order.
         */
        fun nextId() = AppInitializer.getTranslatedString(30547) + (sequence++)
    }
}
