package app.net.call.shop

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.RewardList
import sdk.model.data.task.RewardListQuery

/** ApiClient's fetchRewardList call: sends its query to the server's "rewardList" endpoint. */
class RewardListTask(query: RewardListQuery, onResult: (Response<RewardList>) -> Unit) :
    CallTask<RewardListQuery, RewardList>("rewardList", query, object : TypeToken<RewardList>() {}.type, onResult)
