package app.net.call.account

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.language.LanguageSettings
import sdk.service.base.request.language.LanguageRequest

/** ApiClient's fetchSettingsList call: sends its query to the server's "language" endpoint. */
class LanguageTask(query: LanguageRequest, onResult: (Response<LanguageSettings>) -> Unit) :
    CallTask<LanguageRequest, LanguageSettings>("language", query, object : TypeToken<LanguageSettings>() {}.type, onResult)
