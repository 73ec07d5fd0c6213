package app.net.call.chat

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.chat.ChatRecord
import sdk.model.data.chat.ChatQuery

/** ApiClient's sendChatMessage call: sends its query to the server's "chatSend" endpoint. */
class ChatSendTask(query: ChatQuery, onResult: (Response<ChatRecord>) -> Unit) :
    CallTask<ChatQuery, ChatRecord>("chatSend", query, object : TypeToken<ChatRecord>() {}.type, onResult)
