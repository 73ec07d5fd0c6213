package app.net.request

import app.core.resources.EncodedStrings
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import lib.ads.report.ConfirmPayload
import lib.service.RequestBase

class ConfirmRequest(
    param: ConfirmPayload,
    onResult: (Response<Boolean>) -> Unit
) : RequestBase<ConfirmPayload, Boolean>(nextId(), "145", 3, param) {

    private var resultCallback: ((Response<Boolean>) -> Unit)? = onResult

    companion object {
        private var requestCounter = 0

        // Call id: encoded prefix followed by a per-class running number.
        fun nextId() = EncodedStrings.decode(30501) + requestCounter++.toString()
    }

    override fun onSuccess(result: Boolean?) {
        // A null result passes through unchanged inside a successful Response, so the caller must
        // tell null from false itself.
        resultCallback?.invoke(Response(true, result, null))
    }

    // Errors the client handles itself are passed to it; the rest go to the caller.
    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        when (ApiClient.isFeatureEnabled(failureCode, httpOrServerType, errMsg)) {
            // In this branch the caller's callback is skipped.
            true -> ApiClient.setFeatureFlag(failureCode, httpOrServerType, errMsg)
            false -> resultCallback?.invoke(Response(false, null, FailureResult(failureCode, httpOrServerType, errMsg)))
        }
    }

}
