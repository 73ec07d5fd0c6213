/*
 * Runs one recommend request through CallTask, handing it the query and a TypeToken so the reply
 * parses as QueryResponse; onReply then keeps it.
 */
package app.net.call.comic

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import app.api.model.QueryResponse
import sdk.service.base.request.comic.recommend.RecommendRequest

/** ApiClient's fetchRecommendationsByType call: sends its query to the server's "recommend" endpoint. The
 * reply's data also stays on the task ([data]) for callers that wait on it.
 */
class RecommendTask(query: RecommendRequest, onResult: (Response<QueryResponse>) -> Unit) :
    CallTask<RecommendRequest, QueryResponse>("recommend", query, object : TypeToken<QueryResponse>() {}.type, onResult) {

    @Volatile
    var data: QueryResponse? = null
        private set

    override fun onReply(reply: HttpTransport.Reply, data: QueryResponse?) {
        // The assignment is unconditional, so a null parsed reply replaces any earlier value with
        // null.
        this.data = data
    }
}
