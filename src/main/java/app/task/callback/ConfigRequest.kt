/*
 * Wraps request type "137", which carries a SettingsRequest, and turns its outcome into a
 * Response<UserInfo> for the caller's callback. On success, a non-null UserInfo's details are
 * passed to SessionClock before the callback runs. On failure, the three error fields are packed
 * into a FailureResult.
 */
package app.task.callback

import app.module.lifecycle2.SessionClock
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.net.user.UserInfo
import app.settings.SettingsRequest
import app.core.resources.AppInitializer
import sdk.http.request.ApiRequest

class ConfigRequest(param: SettingsRequest, onResult: (Response<UserInfo>) -> Unit) : ApiRequest<SettingsRequest, UserInfo>(
        idFactory.generateId(), "137", 3, param
) {

    private var onResult: ((Response<UserInfo>) -> Unit)? = onResult

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        onResult?.invoke(Response(false, null, FailureResult(errorCode, errorType, errorMsg)))
    }

    override fun onSuccess(accountResponse: UserInfo?) {
        accountResponse?.let {
            // This runs before the callback, so the SessionClock update has already happened when
            // the caller is told. A null body skips it but is still reported as a success.
            SessionClock.getInstance().updateElapsed(accountResponse.details)
        }
        onResult?.invoke(Response(true, accountResponse, null))
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            // This is a post-increment: the first ID ends in 0 and the next in 1. The counter
            // lives in the companion, so every ConfigRequest shares it, but other request classes
            // do not.
            val i = requestId++
            return AppInitializer.getTranslatedString(30496) + i
        }
    }
}
