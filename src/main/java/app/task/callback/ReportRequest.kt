/*
 * Wraps request type "104", which carries a QueryRequest. It delivers at most one result, either
 * success or failure, to the caller. A non-null DetailedItem is sent to
 * AccountManager.updateAndPost first.
 */
package app.task.callback

import app.data.account.AccountManager
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.DetailedItem
import app.analytics.payload.QueryRequest
import app.core.resources.AppInitializer
import sdk.http.request.ApiRequest

class ReportRequest(param: QueryRequest, onResult: (Response<Any>) -> Unit) : ApiRequest<QueryRequest, DetailedItem>(
        idFactory.generateId(), "104", 3, param
) {

    private var onResult: ((Response<Any>) -> Unit)? = onResult

    // Lets only the first result reach the callback.
    private var locked = true

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        if (!locked) {
            return
        }
        // The flag is cleared before any other work, so a second onSuccess or onFailure on this
        // instance returns early.
        locked = false
        onResult?.invoke(Response(false, null, FailureResult(errorCode, errorType, errorMsg)))
    }

    override fun onSuccess(accountResponse: DetailedItem?) {
        if (!locked) {
            return
        }
        locked = false
        if (accountResponse != null) {
            // A null body skips the account update, but the call is still reported as a success.
            AccountManager.getInstance().updateAndPost(true, accountResponse, null)
        }
        // The callback's value is always null; the DetailedItem itself never reaches the caller.
        onResult?.invoke(Response(true, null, null))
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            val i = requestId++
            return AppInitializer.getTranslatedString(30491) + i
        }
    }
}
