package app.net.call.comic

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.comic.RecommendList
import sdk.service.base.request.comic.recommend.RecommendRequest

/** ApiClient's fetchRecommendationsByType call: sends its query to the server's "recommend" endpoint. */
class RecommendTask(query: RecommendRequest, onResult: (Response<RecommendList>) -> Unit) :
    CallTask<RecommendRequest, RecommendList>("recommend", query, object : TypeToken<RecommendList>() {}.type, onResult)
