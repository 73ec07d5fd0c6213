package app.net.call.account

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.AdConfig
import sdk.service.base.request.ad.AdConfigRequest

/** ApiClient's fetchAdConfig call: sends its query to the server's "adConfig" endpoint. */
class AdConfigTask(query: AdConfigRequest, onResult: (Response<AdConfig>) -> Unit) :
    CallTask<AdConfigRequest, AdConfig>("adConfig", query, object : TypeToken<AdConfig>() {}.type, onResult)
