package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.NotificationSettingsQuery
import sdk.service.api.app.result.UserPreferences

/** ApiClient's updateUserSettings call: sends its query to the server's "userPreferences" endpoint. */
class UserPreferencesTask(query: NotificationSettingsQuery, onResult: (Response<UserPreferences>) -> Unit) :
    CallTask<NotificationSettingsQuery, UserPreferences>("userPreferences", query, object : TypeToken<UserPreferences>() {}.type, onResult)
