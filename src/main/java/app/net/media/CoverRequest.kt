package app.net.media

import app.api.media.CoverData
import app.api.query.GeoInfo
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.base.BaseRequest
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response

/**
 * Request returning CoverData.
 *
 * @param param The request parameters.
 * @param onResult Callback for the result.
 */
class CoverRequest(param: GeoInfo, onResult: (Response<CoverData>) -> Unit) :
    BaseRequest<GeoInfo, CoverData>(
        nextRequestId(),
        "115",
        3,
        param
    ) {

    // Callback to handle the result.
    private var onResult: ((Response<CoverData>) -> Unit)? = onResult

    /**
     * Unified failure handling.
     */
    override fun onFailure(code: Int, subCode: Int, msg: String?) {
        // A failure the client claims never reaches onResult, so the caller gets no Response.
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
    override fun onSuccess(data: CoverData?) {
        if (data != null) {
            // Updated before onResult so the callback sees the new SessionClock; null CoverData
            // skips this but still arrives as success.
            SessionClock.getInstance().updateElapsed(data.timestamp)
        }
        onResult?.invoke(Response(true, data, null))
    }

    // Generates unique request IDs.
    companion object CoverIdFactory {
        private var requestCounter: Int = 0

        fun nextRequestId(): String {
            // Post-increment: ids end in 0, 1, 2, one per CoverRequest constructed, counted for
            // this class alone.
            val currentId = requestCounter++
            return AppInitializer.getTranslatedString(30489) + currentId
        }
    }
}
