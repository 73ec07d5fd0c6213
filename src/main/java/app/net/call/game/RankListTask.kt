package app.net.call.game

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.game.RankList
import sdk.model.data.game.RankListQuery

/** ApiClient's fetchRankList call: sends its query to the server's "rankList" endpoint. */
class RankListTask(query: RankListQuery, onResult: (Response<RankList>) -> Unit) :
    CallTask<RankListQuery, RankList>("rankList", query, object : TypeToken<RankList>() {}.type, onResult)
