package app.net.call.order.query

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.comic.ComicHistory
import sdk.model.data.comic.ComicHistoryQuery

/** ApiClient's fetchComicHistory call: sends its query to the server's "comicHistory" endpoint. */
class ComicHistoryTask(query: ComicHistoryQuery, onResult: (Response<ComicHistory>) -> Unit) :
    CallTask<ComicHistoryQuery, ComicHistory>("comicHistory", query, object : TypeToken<ComicHistory>() {}.type, onResult)
