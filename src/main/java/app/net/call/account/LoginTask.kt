package app.net.call.account

import app.net.call.AccountTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.user.LoginFormRequest

/**
 * ApiClient's login and quickLogin call: sends the form to the server's "login" endpoint. The
 * account takes the reply's user record, whose session token becomes the Authorization header of
 * later requests (CurrentAccount.updateAccount).
 */
class LoginTask(query: LoginFormRequest, onResult: (Response<Boolean>) -> Unit) :
    AccountTask<LoginFormRequest, Boolean>("login", query, object : TypeToken<Boolean>() {}.type, onResult)
