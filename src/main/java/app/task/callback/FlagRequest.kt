/*
 * Wraps request type "101", which carries a CacheRequest, and reports a Boolean to the caller.
 * Some failures are handed to ApiClient instead of the callback.
 */
package app.task.callback

import app.fetch.cache.CacheRequest
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.core.resources.AppInitializer
import sdk.http.request.ApiRequest

class FlagRequest(param: CacheRequest, onResult: (Response<Boolean>) -> Unit) : ApiRequest<CacheRequest, Boolean>(
        idFactory.generateId(), "101", 3, param
) {

    private var onResult: ((Response<Boolean>) -> Unit)? = onResult

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        // When ApiClient.isFeatureEnabled returns true, setFeatureFlag is called and the callback
        // is never invoked. `also` returns the non-null true, so the elvis branch is skipped. Only
        // a false result produces Response(false, false, failure).
        ApiClient.isFeatureEnabled(errorCode, errorType, errorMsg).takeIf { it }?.also {
            ApiClient.setFeatureFlag(errorCode, errorType, errorMsg)
        } ?: onResult?.invoke(Response(false, false, FailureResult(errorCode, errorType, errorMsg)))
    }

    override fun onSuccess(accountResponse: Boolean?) {
        // A null or false body still counts as a successful call; only the value changes. For
        // example, null gives Response(true, false, null).
        if (accountResponse == true) {
            onResult?.invoke(Response(true, true, null))
        } else {
            onResult?.invoke(Response(true, false, null))
        }
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            val i = requestId++
            return AppInitializer.getTranslatedString(30493) + i
        }
    }
}
