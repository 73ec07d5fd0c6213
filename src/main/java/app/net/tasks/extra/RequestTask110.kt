/*
 * Runs a type "110" request at priority 3 and passes the RemoteConfig result to the caller's
 * callback as a Response. Success is forwarded directly without touching any clock, and errors are
 * first offered to ApiClient, which can turn them into a feature flag instead of a reported
 * failure.
 */
package app.net.tasks.extra

import app.remote.model.RemoteConfig
import app.core.resources.AppInitializer
import app.fetch.profile.ProfileResult
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.task.base.NetworkTask

internal class RequestTask110(
    param: ProfileResult,
    onResult: (Response<RemoteConfig>) -> Unit,
) : NetworkTask<ProfileResult, RemoteConfig>(
    taskId = idGenerator.nextId(),
    taskType = "110",
    priority = 3,
    parameters = param,
) {
    private var callback: ((Response<RemoteConfig>) -> Unit)? = onResult

    override fun onSuccess(result: RemoteConfig?) {
        // A null result is still reported as a success, with no payload.
        callback?.invoke(Response(true, result, null))
    }

    override fun onError(code: Int, status: Int, inline: String?) {
        if (ApiClient.isFeatureEnabled(code, status, inline)) {
            // In this branch the caller's callback is not invoked for the error at all.
            ApiClient.setFeatureFlag(code, status, inline)
        } else {
            callback?.invoke(Response(false, null, FailureResult(code, status, inline)))
        }
    }

    companion object idGenerator {
        private var sequence = 0

        /**
         * Ids combine the resource-lookup prefix with the per-class counter value before
         * incrementing.
         */
        fun nextId() = AppInitializer.getTranslatedString(30466) + (sequence++)
    }
}
