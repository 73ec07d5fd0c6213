package app.net.call.comic

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.comic.ComicColumns
import sdk.service.base.request.comic.recommend.RecommendRequest

/** ApiClient's fetchComicColumns call: sends its query to the server's "comicColumns" endpoint. */
class ComicColumnsTask(query: RecommendRequest, onResult: (Response<ComicColumns>) -> Unit) :
    CallTask<RecommendRequest, ComicColumns>("comicColumns", query, object : TypeToken<ComicColumns>() {}.type, onResult)
