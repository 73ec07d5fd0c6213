package app.net.call.shop

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.goods.EpisodeAccess
import sdk.model.data.user.goods.EpisodeAccessQuery

/** ApiClient's fetchEpisodeAccess call: sends its query to the server's "episodeAccess" endpoint. */
class EpisodeAccessTask(query: EpisodeAccessQuery, onResult: (Response<EpisodeAccess>) -> Unit) :
    CallTask<EpisodeAccessQuery, EpisodeAccess>("episodeAccess", query, object : TypeToken<EpisodeAccess>() {}.type, onResult)
