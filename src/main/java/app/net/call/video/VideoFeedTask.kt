/*
 * Runs a CallTask for the "videoFeed" endpoint with replies parsed to VideoFeed, and keeps the
 * latest reply's data on the task for other readers.
 */
package app.net.call.video

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.VideoFeed
import sdk.service.base.request.video.VideoFeedRequest

/**
 * ApiClient's fetchVideoFeed call: sends its query to the server's "videoFeed" endpoint. The reply's data also stays
 * on the task ([data]) for the paging sources that wait on it.
 */
class VideoFeedTask(query: VideoFeedRequest, onResult: (Response<VideoFeed>) -> Unit) :
    CallTask<VideoFeedRequest, VideoFeed>("videoFeed", query, object : TypeToken<VideoFeed>() {}.type, onResult) {

    // Volatile, so onReply's write is visible across threads; only onReply sets it, and a reply
    // with null data overwrites an earlier value.
    @Volatile
    var data: VideoFeed? = null
        private set

    override fun onReply(reply: HttpTransport.Reply, data: VideoFeed?) {
        this.data = data
    }
}
