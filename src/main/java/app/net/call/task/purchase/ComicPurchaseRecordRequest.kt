/*
 * Runs a CallTask for the "comicPurchaseRecord" endpoint with a CommentListQuery, parses replies
 * to ItemListResponse, and has onReply store each reply's data in response.
 */
package app.net.call.task.purchase

import app.api.model.ItemListResponse
import app.net.call.HttpTransport
import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.CommentListQuery

/** ApiClient's fetchVideoRecords call (a page of the comic purchase records): keeps the reply in [response]. */
class ComicPurchaseRecordRequest(query: CommentListQuery, onResult: (Response<ItemListResponse>) -> Unit) :
    CallTask<CommentListQuery, ItemListResponse>("comicPurchaseRecord", query, object : TypeToken<ItemListResponse>() {}.type, onResult) {
    // Volatile, so threads polling response see the latest reply; its setter is public, so other
    // code can also overwrite or clear it.
    @Volatile var response: ItemListResponse? = null

    override fun onReply(reply: HttpTransport.Reply, data: ItemListResponse?) {
        response = data
    }
}
