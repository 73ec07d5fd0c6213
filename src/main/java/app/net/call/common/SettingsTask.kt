package app.net.call.common

import app.net.call.AccountTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.SettingsQuery

/** ApiClient's fetchSettings call: sends its query to the server's "settings" endpoint. */
class SettingsTask(query: SettingsQuery, onResult: (Response<Boolean>) -> Unit) :
    AccountTask<SettingsQuery, Boolean>("settings", query, object : TypeToken<Boolean>() {}.type, onResult)
