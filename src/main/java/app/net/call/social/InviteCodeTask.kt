package app.net.call.social

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.invite.InviteCodeQuery
import sdk.model.data.invite.InviteCodeResult

/** ApiClient's submitInviteCode call: sends its query to the server's "inviteCode" endpoint. */
class InviteCodeTask(query: InviteCodeQuery, onResult: (Response<InviteCodeResult>) -> Unit) :
    CallTask<InviteCodeQuery, InviteCodeResult>("inviteCode", query, object : TypeToken<InviteCodeResult>() {}.type, onResult)
