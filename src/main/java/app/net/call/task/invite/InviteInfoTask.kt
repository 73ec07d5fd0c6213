package app.net.call.task.invite

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.invite.InviteInfo

/** ApiClient's fetchInviteInfo call: sends its query to the server's "inviteInfo" endpoint. */
class InviteInfoTask(accountId: String, onResult: (Response<InviteInfo>) -> Unit) :
    CallTask<Map<String, String>, InviteInfo>("inviteInfo", mapOf("accountId" to accountId), object : TypeToken<InviteInfo>() {}.type, onResult)
