/*
 * Sends a BatchRequest and reduces every outcome to a plain Boolean for the caller, with no error
 * detail passed on.
 */
package app.net.request

import lib.ads.entity.BatchRequest
import app.core.resources.EncodedStrings
import lib.service.RequestBase

class CheckRequest(
    param: BatchRequest,
    onResult: (Boolean?) -> Unit
) : RequestBase<BatchRequest, Boolean>(nextId(), "139", 3, param) {

    private var resultCallback: ((Boolean) -> Unit)? = onResult

    companion object {
        private var requestCounter = 0

        // Call id: encoded prefix followed by a per-class running number.
        fun nextId() = EncodedStrings.decode(30500) + requestCounter++.toString()
    }

    override fun onSuccess(result: Boolean?) {
        // A success with a null body maps to true; only onFailure yields false.
        resultCallback?.invoke(result?: true)
    }

    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        // The code, type and message are dropped here.
        resultCallback?.invoke(false)
    }

}
