/*
 * Sends a FileRecord and returns the ItemResponse inside a Response, following the same path as
 * AccountRequest. A reply that is present updates the SessionClock with its elapsed time before
 * the caller is told. Errors are first offered to ApiClient, which either keeps them or lets a
 * failed Response through.
 */
package app.net.request

import lib.ads.entity.ItemResponse
import app.core.resources.EncodedStrings
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.tasks.FileRecord
import lib.service.RequestBase

class TokenRequest(
    param: FileRecord,
    onResult: (Response<ItemResponse>) -> Unit
) : RequestBase<FileRecord, ItemResponse>(nextId(), "123", 3, param) {

    private var resultCallback: ((Response<ItemResponse>) -> Unit)? = onResult

    companion object {
        /**
         * This is a per-class counter starting from 0, so TokenRequest ids and AccountRequest ids
         * advance independently.
         */
        private var requestCounter = 0

        // Call id: encoded prefix followed by a per-class running number.
        fun nextId() = EncodedStrings.decode(30471) + requestCounter++.toString()
    }

    override fun onSuccess(result: ItemResponse?) {
        result?.let {
            SessionClock.getInstance().updateElapsed(it.elapsedTime)
        }
        // Sent even when result is null.
        resultCallback?.invoke(Response(true, result, null))
    }

    // Errors the client handles itself are passed to it; the rest go to the caller.
    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        when (ApiClient.isFeatureEnabled(failureCode, httpOrServerType, errMsg)) {
            true -> ApiClient.setFeatureFlag(failureCode, httpOrServerType, errMsg)
            false -> resultCallback?.invoke(Response(false, null, FailureResult(failureCode, httpOrServerType, errMsg)))
        }
    }

}
