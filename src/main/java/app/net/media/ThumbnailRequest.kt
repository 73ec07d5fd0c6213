package app.net.media

import app.api.media.ThumbnailData
import app.api.query.ThumbnailParam
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.base.BaseRequest
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response

/**
 * Request for thumbnails.
 *
 * @param param ThumbnailParam containing thumbnail parameters.
 * @param onResult Callback for the result, type Response<ThumbnailData>.
 */
class ThumbnailRequest(param: ThumbnailParam, onResult: (Response<ThumbnailData>) -> Unit) :
    BaseRequest<ThumbnailParam, ThumbnailData>(
        nextRequestId(),
        "113",
        3,
        param
    ) {

    // Callback to handle the result.
    private var onResult: ((Response<ThumbnailData>) -> Unit)? = onResult

    /**
     * Unified failure handling.
     */
    override fun onFailure(code: Int, subCode: Int, msg: String?) {
        // If isFeatureEnabled returns true, the failure goes to ApiClient instead and onResult is
        // never invoked.
        if (ApiClient.isFeatureEnabled(code, subCode, msg)) {
            // The client handles this error itself instead of the callback.
            ApiClient.setFeatureFlag(code, subCode, msg)
        } else {
            onResult?.invoke(Response(false, null, FailureResult(code, subCode, msg)))
        }
    }

    /**
     * Success callback.
     */
    override fun onSuccess(data: ThumbnailData?) {
        if (data != null) {
            // Happens before the callback so onResult observes the refreshed SessionClock; null
            // ThumbnailData skips the update but is still reported as success.
            SessionClock.getInstance().updateElapsed(data.timestamp)
        }
        onResult?.invoke(Response(true, data, null))
    }

    // Generates unique IDs for each thumbnail request.
    companion object ThumbnailIdFactory {
        private var requestCounter: Int = 0

        fun nextRequestId(): String {
            // Post-increment: the first ThumbnailRequest gets the prefix plus 0, the next the
            // prefix plus 1, counted per class.
            val currentId = requestCounter++
            return AppInitializer.getTranslatedString(30490) + currentId
        }
    }
}
