/*
 * Runs one comicColumn request through CallTask, handing it the query and a TypeToken so the reply
 * parses as SearchResponse; onReply then keeps that parsed reply.
 */
package app.net.call.comic

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import app.api.model.SearchResponse
import sdk.service.base.request.comic.column.ComicColumnRequest

/** ApiClient's fetchRecommendTabs call: sends its query to the server's "comicColumn" endpoint. The
 * reply's data also stays on the task ([data]) for callers that wait on it.
 */
class ComicColumnTask(query: ComicColumnRequest, onResult: (Response<SearchResponse>) -> Unit) :
    CallTask<ComicColumnRequest, SearchResponse>("comicColumn", query, object : TypeToken<SearchResponse>() {}.type, onResult) {

    // Volatile so a thread other than the one running onReply sees the stored reply.
    @Volatile
    var data: SearchResponse? = null
        private set

    override fun onReply(reply: HttpTransport.Reply, data: SearchResponse?) {
        this.data = data
    }
}
