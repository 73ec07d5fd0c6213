package app.net.call.common

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.mobile.client.net.SessionManager
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.ThirdPartyAccount
import sdk.service.base.request.user.ThirdPartyAccountRequest

/**
 * ApiClient's loginWithThirdParty call: sends the ids to the server's "thirdPartyAccount"
 * endpoint. The session token of a successful log-in becomes the Authorization header of the requests that follow.
 */
class ThirdPartyAccountTask(query: ThirdPartyAccountRequest, onResult: (Response<ThirdPartyAccount>) -> Unit) :
    CallTask<ThirdPartyAccountRequest, ThirdPartyAccount>("thirdPartyAccount", query, object : TypeToken<ThirdPartyAccount>() {}.type, onResult) {

    override fun onReply(reply: HttpTransport.Reply, data: ThirdPartyAccount?) {
        reply.envelope?.get("token")?.takeIf { !it.isJsonNull }?.let { SessionManager.setAuthorization(it.asString) }
    }
}
