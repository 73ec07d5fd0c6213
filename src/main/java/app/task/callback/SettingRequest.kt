/*
 * Wraps request type "138", which carries a ContextPayload. The first result only updates
 * AccountManager and ReferrerTracker, then reports a Boolean. On success, a non-empty carrier in
 * the original payload clears the stored referrer. The response status is then mapped to a
 * ReferrerTracker content code.
 */
package app.task.callback

import android.text.TextUtils
import app.analytics.payload.ContextPayload
import app.data.account.AccountManager
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.DetailedItem
import app.attribution.ReferrerTracker
import app.core.resources.AppInitializer
import sdk.http.request.ApiRequest

class SettingRequest(requestEntity: ContextPayload, onResult: (Response<Boolean>) -> Unit) : ApiRequest<ContextPayload, DetailedItem>(
        idFactory.generateId(), "138", 3, requestEntity
) {
    private var onResult: ((Response<Boolean>) -> Unit)? = onResult

    // Lets only the first result reach the callback.
    private var locked = true

    override fun onFailure(errorCode: Int, errorType: Int, errorMsg: String?) {
        if (!locked) {
            return
        }
        // The flag is cleared before any side effect, so a late second result cannot update the
        // account or the tracker again.
        locked = false
        // The account is marked failed before the caller is told, so the failure is already
        // recorded when the callback runs.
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
        // This reads back the payload given to the constructor. A null payload or null carrier
        // becomes "", and TextUtils.isEmpty then skips the reset.
        val accountPostEntity = requestParam() as ContextPayload?
        if (!TextUtils.isEmpty(accountPostEntity?.carrier ?: "")) {
            ReferrerTracker.getInstance().saveStoredReferrer("")
        }

        // Mapping: status 1 with message "m" gives setContent("0", "m"), and status 2 gives
        // setContent("2", "m"). A null body becomes status 0, and any other status makes no call.
        if (accountResponse == null || accountResponse.status != -1) {
            val btype = accountResponse?.status ?: 0
            val bmessage = accountResponse?.message ?: ""
            when (btype) {
                1 -> ReferrerTracker.getInstance().setContent("0", bmessage)
                2 -> ReferrerTracker.getInstance().setContent("2", bmessage)
            }
        } else {
            // This branch is reached only with a non-null body whose status is -1, and it ignores
            // that body's message.
            ReferrerTracker.getInstance().setContent("-1", "")
        }
        // The caller always gets true here, whatever status was mapped above.
        onResult?.invoke(Response(true, true, null))
    }

    companion object {
        private var requestId = 0
        private val idFactory = IdFactory()
    }

    class IdFactory {
        fun generateId(): String {
            val i = requestId++
            return AppInitializer.getTranslatedString(30498) + i
        }
    }
}
