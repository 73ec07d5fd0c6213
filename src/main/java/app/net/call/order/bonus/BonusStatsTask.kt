package app.net.call.order.bonus

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.bonus.info.BonusStats
import sdk.service.base.request.user.bonus.info.BonusStatsRequest

/** ApiClient's fetchCommentStats call: sends its query to the server's "bonusStats" endpoint. */
class BonusStatsTask(query: BonusStatsRequest, onResult: (Response<BonusStats>) -> Unit) :
    CallTask<BonusStatsRequest, BonusStats>("bonusStats", query, object : TypeToken<BonusStats>() {}.type, onResult)
