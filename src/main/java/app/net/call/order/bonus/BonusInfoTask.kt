package app.net.call.order.bonus

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.bonus.info.BonusInfo
import sdk.service.base.request.user.bonus.info.BonusInfoRequest

/** ApiClient's fetchRecommendFeed call: sends its query to the server's "bonusInfo" endpoint. */
class BonusInfoTask(query: BonusInfoRequest, onResult: (Response<BonusInfo>) -> Unit) :
    CallTask<BonusInfoRequest, BonusInfo>("bonusInfo", query, object : TypeToken<BonusInfo>() {}.type, onResult)
