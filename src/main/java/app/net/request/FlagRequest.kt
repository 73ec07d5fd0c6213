package app.net.request

import lib.ads.entity.DeleteRequest
import app.core.resources.EncodedStrings
import lib.service.RequestBase

class FlagRequest(
    param: DeleteRequest,
    onResult: (Boolean?) -> Unit
) : RequestBase<DeleteRequest, Boolean>(nextId(), "127", 3, param) {

    companion object {
        /**
         * Shared by every FlagRequest. Each construction calls nextId() once, so ids run prefix+0,
         * prefix+1, and so on.
         */
        private var requestCounter = 0

        // Call id: encoded prefix followed by a per-class running number.
        fun nextId() = EncodedStrings.decode(30470) + requestCounter++.toString()
    }

    // The outcome of this call is not reported to the caller.
    override fun onSuccess(result: Boolean?) {

    }

    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {

    }

}
