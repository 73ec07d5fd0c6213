/*
 * Wraps request type "100", which carries a StaleRequest, and lets only its first result through.
 * AccountManager is updated, the stored referrer may be cleared, and the response status is turned
 * into a ReferrerTracker content code. The caller then gets a Boolean.
 */
package app.task.callback

import android.text.TextUtils
import app.analytics.payload.ReportPayload
import app.data.account.AccountManager
import app.fetch.cache.StaleRequest
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.DetailedItem
import app.attribution.ReferrerTracker
import app.core.resources.AppInitializer
import sdk.http.request.ApiRequest

class StatusRequest(param: StaleRequest, onResult: (Response<Boolean>) -> Unit) : ApiRequest<StaleRequest, DetailedItem>(
        idFactory.generateId(), "100", 3, param
) {

    private var onResult: ((Response<Boolean>) -> Unit)? = onResult

    // Lets only the first result reach the callback.
    private var locked = true

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        if (!locked) {
            return
        }
        // The flag is cleared first, so any later result on this instance returns before touching
        // AccountManager or the callback.
        locked = false
        // The failure is recorded on the account before the callback, matching the success path's
        // order.
        AccountManager.getInstance().updateAccount(false, null, FailureResult(errorCode, errorType, errorMsg))
        onResult?.invoke(Response(false, false, FailureResult(errorCode, errorType, errorMsg)))
    }

    override fun onSuccess(accountResponse: DetailedItem?) {
        if (!locked) {
            return
        }
        locked = false
        if (accountResponse != null) {
            AccountManager.getInstance().updateAccount(true, accountResponse, null)
        }
        val requestPayload = requestParam() as ReportPayload?
        if (!TextUtils.isEmpty(requestPayload?.carrier ?: "")) {
            // This runs only when the payload's carrier is non-empty. A null payload or null
            // carrier becomes "" and skips it.
            ReferrerTracker.getInstance().saveStoredReferrer("")
        }
        // For example, status 1 sets content "0" with the message and status 2 sets "2". A null
        // body counts as status 0 and sets nothing, as do other unlisted statuses.
        if (accountResponse == null || accountResponse.status != -1) {
            val btype = accountResponse?.status ?: 0
            val bmessage = accountResponse?.message ?: ""
            when (btype) {
                1 -> ReferrerTracker.getInstance().setContent("0", bmessage)
                2 -> ReferrerTracker.getInstance().setContent("2", bmessage)
            }
        } else {
            // This branch needs a non-null body with status -1, and it stores an empty message.
            ReferrerTracker.getInstance().setContent("-1", "")
        }
        // Success is reported as true even when no content code was set.
        onResult?.invoke(Response(true, true, null))
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            val i = requestId++
            return AppInitializer.getTranslatedString(30494) + i
        }
    }
}
