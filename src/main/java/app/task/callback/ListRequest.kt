/*
 * Wraps request type "106", which carries an ItemsRequest, and forwards the returned entry list,
 * or the error, to the caller as a Response.
 */
package app.task.callback

import app.items.ItemsRequest
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.Entry2
import app.core.resources.AppInitializer
import sdk.http.request.ApiRequest

class ListRequest(param: ItemsRequest, onResult: (Response<List<Entry2>>) -> Unit) : ApiRequest<ItemsRequest, List<Entry2>>(
        idFactory.generateId(), "106", 3, param
) {

    private var onResult: ((Response<List<Entry2>>) -> Unit)? = onResult

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        // If ApiClient reports true for this error, the error is recorded through setFeatureFlag
        // and the caller hears nothing. Otherwise the caller gets a failed Response with a null
        // list.
        ApiClient.isFeatureEnabled(errorCode, errorType, errorMsg).takeIf {
            it
        }?.also {
            ApiClient.setFeatureFlag(errorCode, errorType, errorMsg)
        } ?: onResult?.invoke(Response(false, null, FailureResult(errorCode, errorType, errorMsg)))
    }

    /**
     * A null list is still passed on as a success, so callers must handle a successful Response
     * with no value.
     */
    override fun onSuccess(accountResponse: List<Entry2>?) {
        onResult?.invoke(Response(true, accountResponse, null))
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            val i = requestId++
            return AppInitializer.getTranslatedString(30497) + i
        }
    }
}
