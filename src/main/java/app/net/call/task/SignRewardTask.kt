package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.SignReward
import sdk.model.data.task.WalletQuery

/** ApiClient's fetchMyProfile call: claims a check-in streak reward at the server's "signReward" endpoint. */
class SignRewardTask(query: WalletQuery, onResult: (Response<SignReward>) -> Unit) :
    CallTask<WalletQuery, SignReward>("signReward", query, object : TypeToken<SignReward>() {}.type, onResult)
