package app.net.call.order

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.Message
import sdk.service.base.request.message.MessageListRequest

/** ApiClient's fetchMessageList call: sends its query to the server's "messageList" endpoint. */
class MessageListTask(query: MessageListRequest, onResult: (Response<List<Message>>) -> Unit) :
    CallTask<MessageListRequest, List<Message>>("messageList", query, object : TypeToken<List<Message>>() {}.type, onResult)
