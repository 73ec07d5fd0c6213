/*
 * Sends a ContentPageRequest to vipInfo via CallTask; the TypeToken makes the reply parse as
 * ContentPage, and onReply keeps it in response.
 */
package app.net.call.common

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.content.ContentPage
import sdk.service.base.request.content.ContentPageRequest

/** ApiClient's fetchVipInfo call: sends its query to the server's "vipInfo" endpoint. */
class VipInfoTask(query: ContentPageRequest, onResult: (Response<ContentPage>) -> Unit) :
    CallTask<ContentPageRequest, ContentPage>("vipInfo", query, object : TypeToken<ContentPage>() {}.type, onResult) {
    /** The last reply, which the paging sources read after the callback. */
    @Volatile var response: ContentPage? = null

    // Overwrites response on every reply, null included; the field is volatile for readers on
    // other threads.
    override fun onReply(reply: HttpTransport.Reply, data: ContentPage?) {
        response = data
    }
}
