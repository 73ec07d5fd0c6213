package app.net.call.social

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.interaction.VoteQuery
import sdk.model.data.interaction.VoteResult

/** ApiClient's submitVote call: sends its query to the server's "vote" endpoint. */
class VoteTask(query: VoteQuery, onResult: (Response<VoteResult>) -> Unit) :
    CallTask<VoteQuery, VoteResult>("vote", query, object : TypeToken<VoteResult>() {}.type, onResult)
