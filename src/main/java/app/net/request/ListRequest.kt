package app.net.request

import app.core.resources.EncodedStrings
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.ProductInfo
import app.tasks.ListRecord
import lib.service.RequestBase

class ListRequest(
    param: ListRecord,
    onResult: (Response<List<ProductInfo>>) -> Unit
) : RequestBase<ListRecord, List<ProductInfo>>(nextId(), "122", 3, param) {

    private var resultCallback: ((Response<List<ProductInfo>>) -> Unit)? = onResult

    companion object {
        private var requestCounter = 0

        // Call id: encoded prefix followed by a per-class running number.
        fun nextId() = EncodedStrings.decode(30479) + requestCounter++.toString()
    }

    override fun onSuccess(result: List<ProductInfo>?) {
        // A null list is passed through as a successful Response and is not turned into an empty
        // list. The caller must handle both null and empty.
        resultCallback?.invoke(Response(true, result, null))
    }

    // Errors the client handles itself are passed to it; the rest go to the caller.
    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        when (ApiClient.isFeatureEnabled(failureCode, httpOrServerType, errMsg)) {
            // When the client takes the error, the caller's callback is never invoked.
            true -> ApiClient.setFeatureFlag(failureCode, httpOrServerType, errMsg)
            false -> resultCallback?.invoke(Response(false, null, FailureResult(failureCode, httpOrServerType, errMsg)))
        }
    }

}
