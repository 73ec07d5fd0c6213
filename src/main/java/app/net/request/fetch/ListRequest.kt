/*
 * Wraps an OfflineRequest in a BaseRequest whose result type is a nullable list of items, and
 * passes both outcomes to the callback as a Response without updating anything else.
 */
package app.net.request.fetch

import app.core.resources.AppInitializer
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.fetch.query.OfflineRequest
import app.remote.model.Item
import app.transport.BaseRequest

/** Request "121". Both success and failure go straight to the callback. */
class ListRequest(param: OfflineRequest, onResult: (Response<List<Item>?>) -> Unit) :
    BaseRequest<OfflineRequest, List<Item>?>(
        nextId(), "121", TIMEOUT_S, param
    ) {

    private var onResult: ((Response<List<Item>?>) -> Unit)? = onResult

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
    }

    override fun onSuccess(items: List<Item>?) {
        // A null list is passed through as a successful Response; it is not turned into an empty
        // list.
        onResult?.invoke(Response(true, items, null))
    }

    companion object {
        fun nextId(): String = AppInitializer.getTranslatedString(30478) + requestCount++

        private var requestCount = 0
        private const val TIMEOUT_S       = 3
    }
}
