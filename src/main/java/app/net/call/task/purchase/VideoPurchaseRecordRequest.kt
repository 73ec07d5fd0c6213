/*
 * Runs a CallTask for the "commentList" endpoint with a CommentListQuery, parses replies to
 * VideoRecordListResponse, and keeps each reply's data in response.
 */
package app.net.call.task.purchase

import app.net.call.HttpTransport
import app.net.call.CallTask
import app.net.call.result.Response
import app.remote.video.VideoRecordListResponse
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.CommentListQuery

/** ApiClient's fetchCommentList call (a page of the video purchase records): keeps the reply in [response]. */
class VideoPurchaseRecordRequest(query: CommentListQuery, onResult: (Response<VideoRecordListResponse>) -> Unit) :
    CallTask<CommentListQuery, VideoRecordListResponse>("commentList", query, object : TypeToken<VideoRecordListResponse>() {}.type, onResult) {
    // Volatile, so other threads see each write; it is null until the first reply, and every later
    // reply replaces it, even with null data.
    @Volatile var response: VideoRecordListResponse? = null

    override fun onReply(reply: HttpTransport.Reply, data: VideoRecordListResponse?) {
        response = data
    }
}
