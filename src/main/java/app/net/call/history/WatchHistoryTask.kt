package app.net.call.history

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.WatchHistory
import sdk.service.base.request.video.WatchHistoryRequest

/** ApiClient's fetchHistoryList call: sends its query to the server's "watchHistory" endpoint. */
class WatchHistoryTask(query: WatchHistoryRequest, onResult: (Response<WatchHistory>) -> Unit) :
    CallTask<WatchHistoryRequest, WatchHistory>("watchHistory", query, object : TypeToken<WatchHistory>() {}.type, onResult)
