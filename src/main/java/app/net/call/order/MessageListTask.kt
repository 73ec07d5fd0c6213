/*
 * Fetches the message list via CallTask, parsing data as SyncResultList, then copies two envelope
 * fields onto it in onReply.
 */
package app.net.call.order

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import app.sync.tasks.SyncResultList
import sdk.service.base.request.message.MessageListRequest

/**
 * ApiClient's fetchMessageList call: sends its query to the server's "messageList" endpoint. The
 * reply's data is the list; its "cursor" and "lastSyncTime" come beside the data.
 */
class MessageListTask(query: MessageListRequest, onResult: (Response<SyncResultList>) -> Unit) :
    CallTask<MessageListRequest, SyncResultList>("messageList", query, object : TypeToken<SyncResultList>() {}.type, onResult) {

    override fun onReply(reply: HttpTransport.Reply, data: SyncResultList?) {
        // No envelope leaves both fields as parsed.
        val envelope = reply.envelope ?: return
        // The takeIf drops a JSON null, where Gson's asString would throw.
        data?.cursor = envelope.get("cursor")?.takeIf { !it.isJsonNull }?.asString
        // A missing or null value becomes 0L; null data skips both writes.
        data?.lastSyncTime = envelope.get("lastSyncTime")?.takeIf { !it.isJsonNull }?.asLong ?: 0L
    }
}
