package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.comment.ReplyDetail
import sdk.model.data.comment.ReplyDetailQuery

/** ApiClient's fetchReplyDetail call: sends its query to the server's "replyDetail" endpoint. */
class ReplyDetailTask(query: ReplyDetailQuery, onResult: (Response<ReplyDetail>) -> Unit) :
    CallTask<ReplyDetailQuery, ReplyDetail>("replyDetail", query, object : TypeToken<ReplyDetail>() {}.type, onResult)
