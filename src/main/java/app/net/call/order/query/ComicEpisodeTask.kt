package app.net.call.order.query

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.comic.ComicEpisode
import sdk.model.data.comic.ComicEpisodeQuery

/** ApiClient's fetchComicEpisode call: sends its query to the server's "comicEpisode" endpoint. */
class ComicEpisodeTask(query: ComicEpisodeQuery, onResult: (Response<ComicEpisode>) -> Unit) :
    CallTask<ComicEpisodeQuery, ComicEpisode>("comicEpisode", query, object : TypeToken<ComicEpisode>() {}.type, onResult)
