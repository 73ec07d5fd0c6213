package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.ThirdPartyAccount
import sdk.service.base.request.user.ThirdPartyAccountRequest

/** ApiClient's loginWithThirdParty call: sends its query to the server's "thirdPartyAccount" endpoint. */
class ThirdPartyAccountTask(query: ThirdPartyAccountRequest, onResult: (Response<ThirdPartyAccount>) -> Unit) :
    CallTask<ThirdPartyAccountRequest, ThirdPartyAccount>("thirdPartyAccount", query, object : TypeToken<ThirdPartyAccount>() {}.type, onResult)
