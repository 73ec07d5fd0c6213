/*
 * Wraps a DownloadRequest in a BaseRequest and relays the reported outcome to the callback as a
 * Response; nothing outside the callback is updated.
 */
package app.net.request.fetch

import app.core.resources.AppInitializer
import app.download.DownloadRequest
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.RemoteContent
import app.transport.BaseRequest

/** Request "134". Both success and failure go straight to the callback. */
class ReportRequest(
    param: DownloadRequest,
    onResult: (Response<RemoteContent?>) -> Unit
) : BaseRequest<DownloadRequest, RemoteContent>(
    nextId(), "134", TIMEOUT_S, param
) {

    private var onResult: ((Response<RemoteContent?>) -> Unit)? = onResult

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        // The HTTP code, cloud value and error text are passed on unchanged, and the error text
        // may be null.
        onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
    }

    override fun onSuccess(content: RemoteContent?) {
        onResult?.invoke(Response(true, content, null))
    }

    companion object {
        /**
         * The id suffix counts up from 0 for this class alone, apart from the counters of the
         * other request classes.
         */
        fun nextId(): String = AppInitializer.getTranslatedString(30502) + requestCount++

        private var requestCount = 0
        private const val TIMEOUT_S     = 3

    }
}
