package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.SignInQuery
import sdk.model.data.task.SignInResult

/** ApiClient's signIn call: sends its query to the server's "signIn" endpoint. */
class SignInTask(query: SignInQuery, onResult: (Response<SignInResult>) -> Unit) :
    CallTask<SignInQuery, SignInResult>("signIn", query, object : TypeToken<SignInResult>() {}.type, onResult)
