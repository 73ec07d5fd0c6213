package app.net.call.chat

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.chat.ChatBotInfo
import sdk.model.data.chat.ChatQuery

/** ApiClient's fetchChatBot call: sends its query to the server's "chatBot" endpoint. */
class ChatBotTask(query: ChatQuery, onResult: (Response<ChatBotInfo>) -> Unit) :
    CallTask<ChatQuery, ChatBotInfo>("chatBot", query, object : TypeToken<ChatBotInfo>() {}.type, onResult)
