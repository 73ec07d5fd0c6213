package app.net.call.common

import app.net.call.AccountTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.UserSettings
import sdk.model.data.user.UserSettingsQuery

/** ApiClient's fetchUserSettings call: sends its query to the server's "userSettings" endpoint. */
class UserSettingsTask(query: UserSettingsQuery, onResult: (Response<UserSettings>) -> Unit) :
    AccountTask<UserSettingsQuery, UserSettings>("userSettings", query, object : TypeToken<UserSettings>() {}.type, onResult)
