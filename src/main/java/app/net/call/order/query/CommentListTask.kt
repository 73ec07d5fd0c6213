package app.net.call.order.query

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.CommentList
import sdk.model.data.video.CommentListQuery

/** ApiClient's fetchCommentList call: sends its query to the server's "commentList" endpoint. */
class CommentListTask(query: CommentListQuery, onResult: (Response<CommentList>) -> Unit) :
    CallTask<CommentListQuery, CommentList>("commentList", query, object : TypeToken<CommentList>() {}.type, onResult)
