package app.net.call.shop

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.sign.SignInStatus
import sdk.service.base.request.sign.SignInStatusRequest

/** ApiClient's fetchSignInStatus call: sends its query to the server's "signInStatus" endpoint. */
class SignInStatusTask(query: SignInStatusRequest, onResult: (Response<SignInStatus>) -> Unit) :
    CallTask<SignInStatusRequest, SignInStatus>("signInStatus", query, object : TypeToken<SignInStatus>() {}.type, onResult)
