package app.net.call.comic

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.comic.EpisodeDetail
import sdk.service.base.request.comic.episode.EpisodeDetailRequest

/** ApiClient's fetchEpisodeDetail call: sends its query to the server's "episodeDetail" endpoint. */
class EpisodeDetailTask(query: EpisodeDetailRequest, onResult: (Response<EpisodeDetail>) -> Unit) :
    CallTask<EpisodeDetailRequest, EpisodeDetail>("episodeDetail", query, object : TypeToken<EpisodeDetail>() {}.type, onResult)
