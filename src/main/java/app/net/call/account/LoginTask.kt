package app.net.call.account

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.user.LoginFormRequest

/** ApiClient's login call: sends its query to the server's "login" endpoint. */
class LoginTask(query: LoginFormRequest, onResult: (Response<Boolean>) -> Unit) :
    CallTask<LoginFormRequest, Boolean>("login", query, object : TypeToken<Boolean>() {}.type, onResult)
