package app.net.call.account

import app.net.call.AccountTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.AccountBindQuery

/** ApiClient's fetchTopicDetail call: sends its query to the server's "accountBind" endpoint. */
class AccountBindTask(query: AccountBindQuery, onResult: (Response<Boolean>) -> Unit) :
    AccountTask<AccountBindQuery, Boolean>("accountBind", query, object : TypeToken<Boolean>() {}.type, onResult)
