package app.net.call.account

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.config.ClientConfig
import sdk.model.data.config.ClientConfigQuery

/** ApiClient's fetchClientConfig call: sends its query to the server's "clientConfig" endpoint. */
class ClientConfigTask(query: ClientConfigQuery, onResult: (Response<ClientConfig>) -> Unit) :
    CallTask<ClientConfigQuery, ClientConfig>("clientConfig", query, object : TypeToken<ClientConfig>() {}.type, onResult)
