package app.net.call.common

import app.net.call.AccountTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.CredentialsPayload

/** ApiClient's syncUserInfo call: sends its query to the server's "credentialsSync" endpoint. */
class CredentialsSyncTask(query: CredentialsPayload, onResult: (Response<Boolean>) -> Unit) :
    AccountTask<CredentialsPayload, Boolean>("credentialsSync", query, object : TypeToken<Boolean>() {}.type, onResult)
