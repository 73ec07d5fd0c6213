/*
 * Wraps a history query in a BaseRequest and passes its outcome unchanged to the callback as a
 * Response, with the HTTP code, cloud value and error text of a failure packed into FailureResult.
 */
package app.net.request.fetch

import app.core.resources.AppInitializer
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.query.HistoryQuery
import app.remote.model.RemoteContent
import app.transport.BaseRequest

/** Request "135". Both success and failure go straight to the callback. */
class HistoryRequest(param: HistoryQuery, onResult: (Response<RemoteContent?>) -> Unit) :
    BaseRequest<HistoryQuery, RemoteContent>(
        nextId(), "135", TIMEOUT_S,
        param
    ) {

    private var onResult: ((Response<RemoteContent?>) -> Unit)? = onResult

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
    }

    override fun onSuccess(content: RemoteContent?) {
        // Content may be null here and is passed on as it is, so callers must handle a successful
        // Response that carries no data.
        onResult?.invoke(Response(true, content, null))
    }

    companion object {
        fun nextId(): String = AppInitializer.getTranslatedString(30503) + requestCount++

        private var requestCount = 0
        private const val TIMEOUT_S      = 3
    }
}
