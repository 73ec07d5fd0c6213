/*
 * Sends a type "192" request at priority 3 and reports a ProfileData outcome through the supplied
 * callback. Server time from a non-null result updates SessionClock before the caller is notified,
 * and errors that ApiClient recognizes set a feature flag instead of reaching the caller.
 */
package app.net.tasks.core

import app.api.feed.DualTokenParams
import app.remote.model.ProfileData
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.task.base.NetworkTask

internal class RequestTask192(
    param: DualTokenParams,
    onResult: (Response<ProfileData>) -> Unit,
) : NetworkTask<DualTokenParams, ProfileData>(
    taskId = idGenerator.nextId(),
    taskType = "192",
    priority = 3,
    parameters = param,
) {
    private var callback: ((Response<ProfileData>) -> Unit)? = onResult

    override fun onSuccess(result: ProfileData?) {
        result?.let { SessionClock.instance.updateElapsed(it.serverTime()) }
        callback?.invoke(Response(true, result, null))
    }

    override fun onError(code: Int, status: Int, inline: String?) {
        // Only errors that fail this check produce a failure Response carrying code, status and
        // the inline text.
        if (ApiClient.isFeatureEnabled(code, status, inline)) {
            ApiClient.setFeatureFlag(code, status, inline)
        } else {
            callback?.invoke(Response(false, null, FailureResult(code, status, inline)))
        }
    }

    companion object idGenerator {
        private var sequence = 0

        /**
         * Each id is the looked-up prefix plus the counter value taken before incrementing.
         */
        fun nextId() = AppInitializer.getTranslatedString(30548) + (sequence++)
    }
}
