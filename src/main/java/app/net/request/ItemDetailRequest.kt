/*
 * Fetches an ItemResponse for a FileRecord and hands it to the caller. A non-null reply first
 * updates SessionClock with its elapsed value, so the clock is current by the time the callback
 * runs.
 */
package app.net.request

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.network.base.BaseRequest
import app.tasks.FileRecord
import app.module.lifecycle2.SessionClock
import app.remote.response.ItemResponse

class ItemDetailRequest(
    param: FileRecord,
    onResult: (Response<ItemResponse>) -> Unit
) : BaseRequest<FileRecord, ItemResponse>(
    nextRequestId(),
    "129",
    3,
    param
) {

    private var callback: ((Response<ItemResponse>) -> Unit)? = onResult

    companion object {
        /**
         * Per-class counter; because .also attaches to sequence, the suffix is the value before
         * the increment.
         */
        private var sequence: Int = 0

        // Request id: fixed prefix followed by a running counter
        fun nextRequestId(): String = AppInitializer.getTranslatedString(30487) + sequence
           .also { sequence = sequence + 1 }
    }


    override fun onFailure(errorCode: Int, errorType: Int, message: String) {
        // If ApiClient claims the error as a feature flag, the callback is skipped entirely.
        if (ApiClient.isFeatureEnabled(errorCode, errorType, message)) {
            ApiClient.setFeatureFlag(errorCode, errorType, message)
        } else {
            callback?.invoke(Response(false, null, FailureResult(errorCode, errorType, message)))
        }
    }

    override fun onSuccess(data: ItemResponse?) {
        if (data != null) {
            SessionClock.getInstance().updateElapsed(data.getElapsed())
        }
        // Success with a null body is passed on as Response(true, null, null).
        callback?.invoke(Response(true, data, null))
    }
}
