/*
 * Wraps a DetailRequest as a BaseRequest typed to ClientStatusResponse. Each instance gets an id
 * built from a translated prefix and a per-class counter. onFailure lets ApiClient handle some
 * failures itself and passes the rest on, and onSuccess updates the session clock before calling
 * the callback given at construction.
 */
package app.session.packet

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.module.lifecycle2.SessionClock
import app.request.fetch.detail.DetailRequest
import app.net.protocol.ClientStatusResponse
import sdk.transport.request.BaseRequest

class PacketRequest201(param: DetailRequest, onResult: (Response<ClientStatusResponse>) -> Unit) :
    BaseRequest<DetailRequest, ClientStatusResponse>(idGenerator.nextId(), "201", 3, param) {
    companion object {
        /**
         * Counter behind the numeric part of PacketRequest201 ids, used only through IdGenerator.
         * The first id ends in 0.
         */
        private var requestCounter = 0
        private val idGenerator = IdGenerator()
    }

    var callback: ((Response<ClientStatusResponse>) -> Unit)? = null

    init {
        callback = onResult
    }

    class IdGenerator {
        fun nextId(): String {
            val id = requestCounter
            requestCounter++
            return AppInitializer.getTranslatedString(30556) + id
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

    override fun onSuccess(data: ClientStatusResponse?) {
        // The clock is advanced from the response timestamp only when data is non-null. The
        // callback below runs either way with a success flag of true.
        data?.let {
            SessionClock.instance.updateElapsed(it.timestamp)
        }
        callback?.invoke(Response(true, data, null))
    }
}
