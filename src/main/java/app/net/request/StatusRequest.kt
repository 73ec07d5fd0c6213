/*
 * Sends a ConfirmRequest and reports only a Boolean: the server's value, true when that value is
 * null, and false on failure.
 */
package app.net.request

import lib.ads.entity.ConfirmRequest
import app.core.resources.EncodedStrings
import lib.service.RequestBase

class StatusRequest(
    param: ConfirmRequest,
    onResult: (Boolean) -> Unit
) : RequestBase<ConfirmRequest, Boolean>(nextId(), "132", 3, param) {

    private var resultCallback: ((Boolean) -> Unit)? = onResult

    companion object {
        private var requestCounter = 0

        // Call id: encoded prefix followed by a per-class running number.
        fun nextId() = EncodedStrings.decode(30473) + requestCounter++.toString()
    }

    override fun onSuccess(result: Boolean?) {
        resultCallback?.invoke(result?: true)
    }

    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        // Failure detail is dropped, so the caller cannot tell a server error from a false answer.
        resultCallback?.invoke(false)
    }

}
