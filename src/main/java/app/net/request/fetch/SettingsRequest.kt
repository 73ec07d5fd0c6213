/*
 * Fetches a detailed item for a QueryRequest through BaseRequest. On success the item is handed to
 * AccountManager before the callback runs, so that update comes first; failures change nothing
 * outside the callback.
 */
package app.net.request.fetch

import app.analytics.payload.QueryRequest
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.DetailedItem
import app.transport.BaseRequest

/** Request "146". Success hands the item to [AccountManager]; failures go straight to
 *  the callback. */
class SettingsRequest(param: QueryRequest, onResult: (Response<DetailedItem>) -> Unit) :
    BaseRequest<QueryRequest, DetailedItem>(
        nextId(), "146", TIMEOUT_S, param
    ) {

    private var onResult: ((Response<DetailedItem>) -> Unit)? = onResult

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
    }

    override fun onSuccess(detail: DetailedItem?) {
        // The flag true and the trailing null go to updateAndPost as they are; a null detail skips
        // the update but is still reported as success.
        detail?.let { AccountManager.getInstance().updateAndPost(true, it, null) }
        onResult?.invoke(Response(true, detail, null))
    }

    companion object {
        fun nextId(): String = AppInitializer.getTranslatedString(30507) + requestCount++

        private var requestCount = 0
        private const val TIMEOUT_S      = 3
    }
}
