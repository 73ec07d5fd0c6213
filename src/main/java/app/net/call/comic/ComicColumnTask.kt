package app.net.call.comic

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.comic.ComicColumn
import sdk.service.base.request.comic.column.ComicColumnRequest

/** ApiClient's fetchRecommendTabs call: sends its query to the server's "comicColumn" endpoint. */
class ComicColumnTask(query: ComicColumnRequest, onResult: (Response<ComicColumn>) -> Unit) :
    CallTask<ComicColumnRequest, ComicColumn>("comicColumn", query, object : TypeToken<ComicColumn>() {}.type, onResult)
