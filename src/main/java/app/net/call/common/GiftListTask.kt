/*
 * Sends a RecordPageRequest to giftList through CallTask, whose TypeToken makes the reply parse as
 * RecordPage; onReply keeps that page.
 */
package app.net.call.common

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.content.RecordPage
import sdk.service.base.request.content.RecordPageRequest

/** ApiClient's fetchGiftList call: sends its query to the server's "giftList" endpoint. */
class GiftListTask(query: RecordPageRequest, onResult: (Response<RecordPage>) -> Unit) :
    CallTask<RecordPageRequest, RecordPage>("giftList", query, object : TypeToken<RecordPage>() {}.type, onResult) {
    /** The last reply, which the paging sources read after the callback. */
    @Volatile var response: RecordPage? = null

    // Stores data as given, null included, so a reply without a page clears the field.
    override fun onReply(reply: HttpTransport.Reply, data: RecordPage?) {
        response = data
    }
}
