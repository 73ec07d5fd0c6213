package app.net.call.common

import app.net.call.AccountTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.ThirdPartyAccount
import sdk.service.base.request.user.ThirdPartyAccountRequest

/**
 * ApiClient's loginWithThirdParty call: sends the ids to the server's "thirdPartyAccount"
 * endpoint. The account takes the reply's user record, whose session token becomes the
 * Authorization header of the requests that follow (CurrentAccount.updateAccount).
 */
class ThirdPartyAccountTask(query: ThirdPartyAccountRequest, onResult: (Response<ThirdPartyAccount>) -> Unit) :
    AccountTask<ThirdPartyAccountRequest, ThirdPartyAccount>("thirdPartyAccount", query, object : TypeToken<ThirdPartyAccount>() {}.type, onResult)
