package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.user.AccountCheckRequest

/** ApiClient's fetchSearchHistory call: sends its query to the server's "accountCheck" endpoint. */
class AccountCheckTask(query: AccountCheckRequest, onResult: (Response<Boolean>) -> Unit) :
    CallTask<AccountCheckRequest, Boolean>("accountCheck", query, object : TypeToken<Boolean>() {}.type, onResult)
