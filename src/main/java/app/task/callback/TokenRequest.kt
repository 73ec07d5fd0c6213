/*
 * Wraps request type "107", which carries a PrefetchRequest. The returned Flags' preferences are
 * passed to SessionClock before the caller's callback, and some failures go to ApiClient instead.
 */
package app.task.callback

import app.net.lists.PrefetchRequest
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.net.lists.Flags
import app.core.resources.AppInitializer
import sdk.http.request.ApiRequest

class TokenRequest(param: PrefetchRequest, onResult: (Response<Flags>) -> Unit) : ApiRequest<PrefetchRequest, Flags>(
        idFactory.generateId(), "107", 3, param
) {

    private var onResult: ((Response<Flags>) -> Unit)? = onResult

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        // A true result from isFeatureEnabled sends the error to setFeatureFlag and leaves the
        // callback uncalled. A false result takes the elvis branch below.
        ApiClient.isFeatureEnabled(errorCode, errorType, errorMsg).takeIf {
            it
        }?.also {
            ApiClient.setFeatureFlag(errorCode, errorType, errorMsg)
        }
                ?: let {
                    // This returns Unit from onFailure, whether or not a callback is set.
                    return onResult?.invoke(Response(false, null, FailureResult(errorCode, errorType, errorMsg)))
                            ?: Unit
                }
    }

    /**
     * The body is non-nullable here, so preferences are read without a null check.
     */
    override fun onSuccess(accountResponse: Flags) {
        // SessionClock is updated before the callback, so the new value is in place when the
        // caller runs.
        SessionClock.getInstance().updateElapsed(accountResponse.preferences)
        onResult?.invoke(Response(true, accountResponse, null))
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            val i = requestId++
            return AppInitializer.getTranslatedString(30499) + i
        }
    }
}
