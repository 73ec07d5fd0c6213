package app.net.call.order.bonus

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import app.api.home.HomeData
import sdk.service.base.request.user.bonus.info.BonusInfoRequest

/** ApiClient's fetchRecommendFeed call: sends its query to the server's "bonusInfo" endpoint. */
class BonusInfoTask(query: BonusInfoRequest, onResult: (Response<HomeData>) -> Unit) :
    CallTask<BonusInfoRequest, HomeData>("bonusInfo", query, object : TypeToken<HomeData>() {}.type, onResult)
