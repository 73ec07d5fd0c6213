package app.net.call.history

import app.net.call.CallTask
import app.net.call.result.Response
import app.remote.model.ProductInfo
import com.google.gson.reflect.TypeToken
import sdk.model.data.comic.ComicHistoryQuery

/** ApiClient's fetchSearchSuggest call: sends its query to the server's "recentHistory" endpoint. */
class RecentHistoryTask(query: ComicHistoryQuery, onResult: (Response<List<ProductInfo>>) -> Unit) :
    CallTask<ComicHistoryQuery, List<ProductInfo>>("recentHistory", query, object : TypeToken<List<ProductInfo>>() {}.type, onResult)
