package app.net.call.chat

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.chat.ChatSign
import sdk.model.data.chat.ChatQuery

/** ApiClient's fetchChatSignToken call: sends its query to the server's "chatSign" endpoint. */
class ChatSignTask(query: ChatQuery, onResult: (Response<ChatSign>) -> Unit) :
    CallTask<ChatQuery, ChatSign>("chatSign", query, object : TypeToken<ChatSign>() {}.type, onResult)
