/*
 * Carries a FetchRequest as a BaseRequest whose result is a DetailResponse. Every instance takes
 * its id from a translated prefix plus a counter in the companion. The transport's onFailure and
 * onSuccess calls both end in the callback passed at construction, unless ApiClient handles the
 * failure itself.
 */
package app.session.packet

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.module.lifecycle2.SessionClock
import app.request.fetch.FetchRequest
import app.net.protocol.DetailResponse
import sdk.transport.request.BaseRequest

class PacketRequest199(param: FetchRequest, onResult: (Response<DetailResponse>) -> Unit) :
    BaseRequest<FetchRequest, DetailResponse>(idGenerator.nextId(), "199", 3, param) {
    companion object {
        /**
         * Shared by all PacketRequest199 instances and advanced once per construction, because
         * nextId runs in the superclass constructor arguments.
         */
        private var requestCounter = 0
        private val idGenerator = IdGenerator()
    }

    var callback: ((Response<DetailResponse>) -> Unit)? = null

    init {
        callback = onResult
    }

    class IdGenerator {
        fun nextId(): String {
            val id = requestCounter
            requestCounter++
            return AppInitializer.getTranslatedString(30554) + id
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

    override fun onSuccess(data: DetailResponse?) {
        // A null body skips the clock update, but the callback still receives a successful
        // Response with null data.
        data?.let {
            SessionClock.instance.updateElapsed(it.timestamp)
        }
        callback?.invoke(Response(true, data, null))
    }


}
