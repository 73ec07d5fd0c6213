/*
 * Sends a FetchBatchRequest through BaseRequest and receives a GroupAListResponse. Its id is the
 * translated prefix followed by a counter that every instance of this class shares. The outcome
 * reaches the callback given at construction as a Response, either with data or with a
 * FailureResult.
 */
package app.session.packet

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.module.lifecycle2.SessionClock
import app.request.fetch.FetchBatchRequest
import app.net.protocol.GroupAListResponse
import sdk.transport.request.BaseRequest

class PacketRequest200(param: FetchBatchRequest, onResult: (Response<GroupAListResponse>) -> Unit) :
    BaseRequest<FetchBatchRequest, GroupAListResponse>(idGenerator.nextId(), "200", 3, param) {

    companion object {
        /**
         * Starts at 0 and grows by one per instance: after three constructions it holds 3, and the
         * ids ended in 0, 1 and 2.
         */
        private var requestCounter = 0
        private val idGenerator = IdGenerator()
    }

    var callback: ((Response<GroupAListResponse>) -> Unit)? = null

    init {
        callback = onResult
    }

    class IdGenerator {
        fun nextId(): String {
            val id = requestCounter
            requestCounter++
            return AppInitializer.getTranslatedString(30555) + id
        }
    }

    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        // Errors the ApiClient handles itself are not passed to the callback.
        if (ApiClient.isFeatureEnabled(failureCode, httpOrServerType, errMsg)) {
            (ApiClient.setFeatureFlag(failureCode, httpOrServerType, errMsg))

        } else {
            // A failure that ApiClient does not claim becomes an unsuccessful Response with no
            // data. The code, type and message are passed along unchanged.
            callback?.invoke(Response(false, null, FailureResult(failureCode, httpOrServerType, errMsg)))
        }
    }

    override fun onSuccess(data: GroupAListResponse?) {
        data?.let {
            SessionClock.instance.updateElapsed(it.timestamp)
        }
        callback?.invoke(Response(true, data, null))
    }


}
