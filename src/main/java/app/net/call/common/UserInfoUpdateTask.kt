package app.net.call.common

import app.net.call.AccountTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.UserInfoPayload

/** ApiClient's updateUserInfo call: sends its query to the server's "userInfoUpdate" endpoint. */
class UserInfoUpdateTask(query: UserInfoPayload, onResult: (Response<Boolean>) -> Unit) :
    AccountTask<UserInfoPayload, Boolean>("userInfoUpdate", query, object : TypeToken<Boolean>() {}.type, onResult)
