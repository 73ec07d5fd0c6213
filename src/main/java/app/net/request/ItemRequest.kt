/*
 * Sends a FlaggedRecord and returns the CodeResponse to the caller's callback, first passing a
 * non-null reply's elapsed value to SessionClock. A failure goes either to ApiClient as a feature
 * flag or to the callback, never both.
 */
package app.net.request

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest
import app.tasks.FlaggedRecord
import app.module.lifecycle2.SessionClock
import app.remote.response.CodeResponse

class ItemRequest (
    param: FlaggedRecord,
    onResult: (Response<CodeResponse>) -> Unit
) : BaseRequest<FlaggedRecord, CodeResponse>(
    nextRequestId(),
    "124",
    3,
    param
) {

    /**
     * Held for the request's lifetime and not cleared after use.
     */
    private var callback: ((Response<CodeResponse>) -> Unit)? = onResult

    companion object {
        /**
         * Shared by all ItemRequest instances, so the third one constructed gets suffix 2.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30486) + sequence
            .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        if (ApiClient.isFeatureEnabled(errorCode, errorType, message)) {
            ApiClient.setFeatureFlag(errorCode, errorType, message)
        } else {
            callback?.invoke(Response(false, null, FailureResult(errorCode, errorType, message)))
        }
    }

    override fun onSuccess(data: CodeResponse?) {
        if (data != null) {
            // Skipped on null data, so the clock keeps its previous value.
            SessionClock.getInstance().updateElapsed(data.getElapsed())
        }
        callback?.invoke(Response(true, data, null))
    }
}
