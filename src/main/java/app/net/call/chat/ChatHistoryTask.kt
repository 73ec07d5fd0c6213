package app.net.call.chat

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.chat.ChatQuery
import sdk.model.data.chat.ChatRecord

/** ApiClient's fetchChatHistory call: sends its query to the server's "chatHistory" endpoint. */
class ChatHistoryTask(query: ChatQuery, onResult: (Response<List<ChatRecord>>) -> Unit) :
    CallTask<ChatQuery, List<ChatRecord>>("chatHistory", query, object : TypeToken<List<ChatRecord>>() {}.type, onResult)
