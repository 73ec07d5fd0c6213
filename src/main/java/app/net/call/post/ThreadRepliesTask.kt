package app.net.call.post

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.post.ThreadReplies
import sdk.service.base.request.post.thread.ThreadReplyRequest

/** ApiClient's fetchVideoMetrics call: sends its query to the server's "threadReplies" endpoint. */
class ThreadRepliesTask(query: ThreadReplyRequest, onResult: (Response<ThreadReplies>) -> Unit) :
    CallTask<ThreadReplyRequest, ThreadReplies>("threadReplies", query, object : TypeToken<ThreadReplies>() {}.type, onResult)
