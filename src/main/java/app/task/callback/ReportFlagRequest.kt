/*
 * Wraps request type "141", which carries a FlagPayload. The server's DetailedItem goes to
 * AccountManager, and the caller receives only a Boolean.
 */
package app.task.callback

import sdk.model.entity.payload.FlagPayload
import app.data.account.AccountManager
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.DetailedItem
import app.core.resources.AppInitializer
import sdk.http.request.ApiRequest

/**
 * The result type is DetailedItem, while the callback's type is Boolean.
 */
class ReportFlagRequest(param: FlagPayload, onResult: (Response<Boolean>) -> Unit) : ApiRequest<FlagPayload, DetailedItem>(
        idFactory.generateId(), "141", 3, param
) {


    private var onResult: ((Response<Boolean>) -> Unit)? = onResult

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        ApiClient.isFeatureEnabled(errorCode, errorType, errorMsg).takeIf {
            it
        }?.also {
            ApiClient.setFeatureFlag(errorCode, errorType, errorMsg)
        }
                ?: let {
                    // This runs only on the non-flag path, so AccountManager records the failure
                    // before the caller learns of it.
                    AccountManager.getInstance().updateAccount(false, null, FailureResult(errorCode, errorType, errorMsg))
                    // This returns from onFailure itself. The `?: Unit` keeps the expression Unit
                    // when no callback is set.
                    return onResult?.invoke(Response(false, false, FailureResult(errorCode, errorType, errorMsg)))
                            ?: Unit
                }
    }

    override fun onSuccess(accountResponse: DetailedItem?) {
        accountResponse?.let {
            AccountManager.getInstance().updateAccount(true, accountResponse, null)
        }
        // The caller always gets true on success, even when the body was null and AccountManager
        // was not updated.
        onResult?.invoke(Response(true, true, null))
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            val i = requestId++
            return AppInitializer.getTranslatedString(30495) + i
        }
    }
}
