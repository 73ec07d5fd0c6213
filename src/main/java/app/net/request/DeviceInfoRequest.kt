/*
 * Sends a FlaggedRecord and returns the CodeResponse to the caller wrapped in a Response. A reply
 * that is present first feeds its elapsed time to the SessionClock instance, so the clock is
 * current before the callback runs.
 */
package app.net.request

import lib.ads.entity.CodeResponse
import app.core.resources.EncodedStrings
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.tasks.FlaggedRecord
import lib.service.RequestBase

class DeviceInfoRequest(
    param: FlaggedRecord,
    onResult: (Response<CodeResponse>) -> Unit
) : RequestBase<FlaggedRecord, CodeResponse>(nextId(), "128", 3, param) {

    private var resultCallback: ((Response<CodeResponse>) -> Unit)? = onResult

    companion object {
        private var requestCounter = 0

        // Call id: encoded prefix followed by a per-class running number.
        fun nextId() = EncodedStrings.decode(30472) + requestCounter++.toString()
    }

    override fun onSuccess(result: CodeResponse?) {
        result?.let {
            SessionClock.getInstance().updateElapsed(it.elapsedTime)
        }
        // A null reply still counts as success, with null data.
        resultCallback?.invoke(Response(true, result, null))
    }

    // Errors the client handles itself are passed to it; the rest go to the caller.
    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        // When ApiClient claims the error, the callback is not invoked at all, so the caller gets
        // no Response for that attempt.
        when (ApiClient.isFeatureEnabled(failureCode, httpOrServerType, errMsg)) {
            true -> ApiClient.setFeatureFlag(failureCode, httpOrServerType, errMsg)
            false -> resultCallback?.invoke(Response(false, null, FailureResult(failureCode, httpOrServerType, errMsg)))
        }
    }

}
