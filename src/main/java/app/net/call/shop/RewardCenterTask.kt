package app.net.call.shop

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.user.reward.RewardCenter
import sdk.service.base.request.user.reward.RewardCenterRequest

/** ApiClient's fetchRewardCenter call: sends its query to the server's "rewardCenter" endpoint. */
class RewardCenterTask(query: RewardCenterRequest, onResult: (Response<RewardCenter>) -> Unit) :
    CallTask<RewardCenterRequest, RewardCenter>("rewardCenter", query, object : TypeToken<RewardCenter>() {}.type, onResult)
