/*
 * Runs a CallTask for the "videoColumn" endpoint with replies parsed to VideoColumn, and keeps the
 * latest reply's data on the task for other readers.
 */
package app.net.call.video

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.VideoColumn
import sdk.service.base.request.video.VideoColumnRequest

/**
 * ApiClient's fetchColumnList call: sends its query to the server's "videoColumn" endpoint. The reply's data also stays
 * on the task ([data]) for the paging sources that wait on it.
 */
class VideoColumnTask(query: VideoColumnRequest, onResult: (Response<VideoColumn>) -> Unit) :
    CallTask<VideoColumnRequest, VideoColumn>("videoColumn", query, object : TypeToken<VideoColumn>() {}.type, onResult) {

    // Volatile, so readers on other threads see onReply's write; the private setter means only
    // onReply changes it, and it stays null before the first reply.
    @Volatile
    var data: VideoColumn? = null
        private set

    override fun onReply(reply: HttpTransport.Reply, data: VideoColumn?) {
        this.data = data
    }
}
