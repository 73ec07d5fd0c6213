/*
 * Wraps a SyncRequest as a BaseRequest that yields a GroupBListResponse. Each instance gets an id
 * made of a translated prefix plus a counter shared by all instances. The transport reports back
 * through onFailure or onSuccess, and both forward a Response to the callback given at
 * construction.
 */
package app.session.packet

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.module.lifecycle2.SessionClock
import app.request.sync.SyncRequest
import app.net.protocol.GroupBListResponse
import sdk.transport.request.BaseRequest

class PacketRequest197(param: SyncRequest, onResult: (Response<GroupBListResponse>) -> Unit) :
    BaseRequest<SyncRequest, GroupBListResponse>(idGenerator.nextId(), "197", 3, param) {
    companion object {
        /**
         * Backs every PacketRequest197 id and starts at 0: the first instance gets the prefix plus
         * 0, the next the prefix plus 1.
         */
        private var requestCounter = 0
        private val idGenerator = IdGenerator()
    }

    var callback: ((Response<GroupBListResponse>) -> Unit)? = null

    init {
        callback = onResult
    }

    class IdGenerator {
        fun nextId(): String {
            val id = requestCounter
            requestCounter++
            return AppInitializer.getTranslatedString(30552) + id
        }
    }

    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        // Errors the ApiClient handles itself are not passed to the callback.
        if (ApiClient.isFeatureEnabled(failureCode, httpOrServerType, errMsg)) {
            (ApiClient.setFeatureFlag(failureCode, httpOrServerType, errMsg))

        } else {
            callback?.invoke(Response(false, null, FailureResult(failureCode, httpOrServerType, errMsg)))
        }
    }

    override fun onSuccess(data: GroupBListResponse?) {
        // Success always reaches the callback, even with null data. The session clock is updated
        // only when a body is present.
        data?.let {
            SessionClock.instance.updateElapsed(it.timestamp)
        }
        callback?.invoke(Response(true, data, null))
    }


}
