/*
 * Sends an ExistsRequest and reports a yes/no answer as a Response<Boolean>. Success always yields
 * a success Response with non-null data. Failure goes through the same ApiClient check as the
 * other requests here, so the caller sees either a failed Response or nothing.
 */
package app.net.request

import app.fetch.cache.ExistsRequest
import app.core.resources.EncodedStrings
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import lib.service.RequestBase

class PairingRequest(
    param: ExistsRequest,
    onResult: (Response<Boolean>) -> Unit
) : RequestBase<ExistsRequest, Boolean>(nextId(), "143", 3, param) {

    private var resultCallback: ((Response<Boolean>) -> Unit)? = onResult

    companion object {
        private var requestCounter = 0

        // Call id: encoded prefix followed by a per-class running number.
        fun nextId() = EncodedStrings.decode(30493) + requestCounter++.toString()
    }

    override fun onSuccess(result: Boolean?) {
        // Only an explicit true maps to true; false and a null body both fall to else, so a reply
        // with no body reads as false.
        when (result) {
            true -> {
                resultCallback?.invoke(Response(true, true, null))
            }
            else -> {
                resultCallback?.invoke(Response(true, false, null))
            }
        }
    }

    // Errors the client handles itself are passed to it; the rest go to the caller.
    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        when (ApiClient.isFeatureEnabled(failureCode, httpOrServerType, errMsg)) {
            true -> ApiClient.setFeatureFlag(failureCode, httpOrServerType, errMsg)
            false -> resultCallback?.invoke(Response(false, null, FailureResult(failureCode, httpOrServerType, errMsg)))
        }
    }

}
