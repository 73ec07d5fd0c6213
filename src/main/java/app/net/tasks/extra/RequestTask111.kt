/*
 * Sends a type "111" request with PaymentResult parameters and returns a FeedResponse to the
 * supplied callback at priority 3. A non-null result updates SessionClock from its server time
 * ahead of the callback, and errors pass through ApiClient, which either flags a feature or lets a
 * failure through.
 */
package app.net.tasks.extra

import app.api.model.FeedResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.fetch.payment.PaymentResult
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.task.base.NetworkTask

internal class RequestTask111(
    param: PaymentResult,
    onResult: (Response<FeedResponse>) -> Unit,
) : NetworkTask<PaymentResult, FeedResponse>(
    taskId = idGenerator.nextId(),
    taskType = "111",
    priority = 3,
    parameters = param,
) {
    private var callback: ((Response<FeedResponse>) -> Unit)? = onResult

    override fun onSuccess(result: FeedResponse?) {
        result?.let { SessionClock.instance.updateElapsed(it.serverTime()) }
        callback?.invoke(Response(true, result, null))
    }

    override fun onError(code: Int, status: Int, inline: String?) {
        if (ApiClient.isFeatureEnabled(code, status, inline)) {
            ApiClient.setFeatureFlag(code, status, inline)
        } else {
            // The failure Response keeps the original code, status and inline text for the caller
            // to inspect.
            callback?.invoke(Response(false, null, FailureResult(code, status, inline)))
        }
    }

    companion object idGenerator {
        private var sequence = 0

        /**
         * The counter starts at 0, so the first id ends in 0 and later ones count up.
         */
        fun nextId() = AppInitializer.getTranslatedString(30467) + (sequence++)
    }
}
