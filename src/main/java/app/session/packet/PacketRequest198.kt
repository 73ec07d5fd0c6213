/*
 * Sends a SyncDetailRequest through BaseRequest and expects a CountResponse back. The id is fixed
 * at construction from a translated prefix and this class's own counter. Results from onFailure or
 * onSuccess are wrapped in a Response and handed to the callback given at construction.
 */
package app.session.packet

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.module.lifecycle2.SessionClock
import app.request.sync.detail.SyncDetailRequest
import app.net.protocol.CountResponse
import sdk.transport.request.BaseRequest

class PacketRequest198(param: SyncDetailRequest, onResult: (Response<CountResponse>) -> Unit) :
    BaseRequest<SyncDetailRequest, CountResponse>(idGenerator.nextId(), "198", 3, param) {
    companion object {
        private var requestCounter = 0
        private val idGenerator = IdGenerator()
    }

    var callback: ((Response<CountResponse>) -> Unit)? = null

    init {
        callback = onResult
    }

    class IdGenerator {
        fun nextId(): String {
            // The counter is read before it is incremented, so ids count up from 0. This class's
            // counter is separate from the counters in the other request classes.
            val id = requestCounter
            requestCounter++
            return AppInitializer.getTranslatedString(30553) + id
        }
    }

    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        // Errors the ApiClient handles itself are not passed to the callback.
        if (ApiClient.isFeatureEnabled(failureCode, httpOrServerType, errMsg)) {
            (ApiClient.setFeatureFlag(failureCode, httpOrServerType, errMsg))

        } else {
            // The Response here carries null data and the raw failure code, type and message.
            callback?.invoke(Response(false, null, FailureResult(failureCode, httpOrServerType, errMsg)))
        }
    }

    override fun onSuccess(data: CountResponse?) {
        data?.let {
            SessionClock.instance.updateElapsed(it.timestamp)
        }
        callback?.invoke(Response(true, data, null))
    }

}
