package app.net.call.social

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.InviteBindResult
import sdk.model.data.invite.InviteBindQuery

/** ApiClient's bindInviteCode call: sends its query to the server's "inviteBind" endpoint. */
class InviteBindTask(query: InviteBindQuery, onResult: (Response<InviteBindResult>) -> Unit) :
    CallTask<InviteBindQuery, InviteBindResult>("inviteBind", query, object : TypeToken<InviteBindResult>() {}.type, onResult)
