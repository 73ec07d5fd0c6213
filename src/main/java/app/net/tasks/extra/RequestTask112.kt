/*
 * Runs a type "112" request that takes DeviceResult parameters and reports a DeviceResponse to one
 * callback at priority 3. Success first syncs the shared SessionClock from a non-null result's
 * server time, while errors are either absorbed by ApiClient as a feature flag or passed on as a
 * FailureResult.
 */
package app.net.tasks.extra

import app.api.model.DeviceResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.fetch.device.DeviceResult
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.task.base.NetworkTask

internal class RequestTask112(
    param: DeviceResult,
    onResult: (Response<DeviceResponse>) -> Unit,
) : NetworkTask<DeviceResult, DeviceResponse>(
    taskId = idGenerator.nextId(),
    taskType = "112",
    priority = 3,
    parameters = param,
) {
    private var callback: ((Response<DeviceResponse>) -> Unit)? = onResult

    override fun onSuccess(result: DeviceResponse?) {
        // Skipped for a null result, and the callback below still reports success either way.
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
         * The sequence value is taken before incrementing, so ids run prefix plus 0, then prefix
         * plus 1.
         */
        fun nextId() = AppInitializer.getTranslatedString(30469) + (sequence++)
    }
}
