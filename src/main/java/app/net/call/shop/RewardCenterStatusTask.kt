package app.net.call.shop

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.user.reward.RewardCenterStatus
import sdk.service.base.request.user.reward.RewardCenterStatusRequest

/** ApiClient's fetchRewardCenterStatus call: sends its query to the server's "rewardCenterStatus" endpoint. */
class RewardCenterStatusTask(query: RewardCenterStatusRequest, onResult: (Response<RewardCenterStatus>) -> Unit) :
    CallTask<RewardCenterStatusRequest, RewardCenterStatus>("rewardCenterStatus", query, object : TypeToken<RewardCenterStatus>() {}.type, onResult)
