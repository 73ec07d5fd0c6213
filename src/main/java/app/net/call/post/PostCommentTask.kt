package app.net.call.post

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.post.PostCommentResult
import sdk.service.base.request.post.thread.PostCommentRequest

/** ApiClient's submitComment call: sends its query to the server's "postComment" endpoint. */
class PostCommentTask(query: PostCommentRequest, onResult: (Response<PostCommentResult>) -> Unit) :
    CallTask<PostCommentRequest, PostCommentResult>("postComment", query, object : TypeToken<PostCommentResult>() {}.type, onResult)
