package app.net.call.account

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.mobile.client.net.SessionManager
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.user.LoginFormRequest

/**
 * ApiClient's login and quickLogin call: sends the form to the server's "login" endpoint. The
 * session token of a successful log-in becomes the Authorization header of later requests.
 */
class LoginTask(query: LoginFormRequest, onResult: (Response<Boolean>) -> Unit) :
    CallTask<LoginFormRequest, Boolean>("login", query, object : TypeToken<Boolean>() {}.type, onResult) {

    override fun onReply(reply: HttpTransport.Reply, data: Boolean?) {
        reply.envelope?.get("token")?.takeIf { !it.isJsonNull }?.let { SessionManager.setAuthorization(it.asString) }
    }
}
