/*
 * Runs a CallTask for the "contentSearch" endpoint, with replies parsed to AdResponse, and keeps
 * the latest reply's data on the task.
 */
package app.net.call.search

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import app.net.ads.AdRequest
import app.net.ads.AdResponse
import com.google.gson.reflect.TypeToken

/**
 * ApiClient's fetchContentHistory call: sends its query to the server's "contentSearch" endpoint.
 * The reply's data also stays on the task ([data]) for the paging sources that wait on it.
 */
class ContentSearchTask(query: AdRequest, onResult: (Response<AdResponse>) -> Unit) :
    CallTask<AdRequest, AdResponse>("contentSearch", query, object : TypeToken<AdResponse>() {}.type, onResult) {

    // Volatile, so threads reading data see what onReply wrote; it stays null until onReply runs,
    // and a reply with null data clears it.
    @Volatile
    var data: AdResponse? = null
        private set

    override fun onReply(reply: HttpTransport.Reply, data: AdResponse?) {
        this.data = data
    }
}
