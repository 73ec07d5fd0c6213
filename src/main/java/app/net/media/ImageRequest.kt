package app.net.media

import app.api.media.ImageData
import app.api.query.ImageParam
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.base.BaseRequest
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response

/**
 * Request returning ImageData.
 *
 * @param param The image query parameters.
 * @param onResult Callback invoked with the result.
 */
class ImageRequest(param: ImageParam, onResult: (Response<ImageData>) -> Unit) :
    BaseRequest<ImageParam, ImageData>(
        nextRequestId(),
        "114",
        3,
        param
    ) {

    // Callback to deliver the result.
    private var onResult: ((Response<ImageData>) -> Unit)? = onResult

    /**
     * Unified failure handling.
     */
    override fun onFailure(code: Int, subCode: Int, msg: String?) {
        // When isFeatureEnabled is true, ApiClient handles the failure and onResult is never
        // called.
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
    override fun onSuccess(data: ImageData?) {
        if (data != null) {
            // Runs ahead of the callback so onResult already sees the updated SessionClock; null
            // ImageData skips it yet still counts as success.
            SessionClock.getInstance().updateElapsed(data.timestamp)
        }
        onResult?.invoke(Response(true, data, null))
    }

    // Generates unique IDs for each image request.
    companion object ImageIdFactory {
        private var requestCounter: Int = 0

        fun nextRequestId(): String {
            // Post-increment: the first ImageRequest id is the prefix plus 0, then the prefix plus
            // 1, and so on.
            val currentId = requestCounter++
            return AppInitializer.getTranslatedString(30488) + currentId
        }
    }
}
