/*
 * Sends a WatchHistoryRequest to watchHistory via CallTask, whose TypeToken makes the reply parse
 * as WatchHistory, and stores that parsed reply through onReply.
 */
package app.net.call.history

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.WatchHistory
import sdk.service.base.request.video.WatchHistoryRequest

/**
 * ApiClient's fetchHistoryList call: sends its query to the server's "watchHistory" endpoint. The reply's data also stays
 * on the task ([data]) for the paging sources that wait on it.
 */
class WatchHistoryTask(query: WatchHistoryRequest, onResult: (Response<WatchHistory>) -> Unit) :
    CallTask<WatchHistoryRequest, WatchHistory>("watchHistory", query, object : TypeToken<WatchHistory>() {}.type, onResult) {

    @Volatile
    var data: WatchHistory? = null
        // Private setter: only onReply can change the value.
        private set

    override fun onReply(reply: HttpTransport.Reply, data: WatchHistory?) {
        // The this. prefix is needed because the parameter shadows the property.
        this.data = data
    }
}
