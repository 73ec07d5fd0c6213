package app.net.call.order

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.billing.GoogleOrderQuery
import sdk.service.base.request.order.GoogleOrderResult

/** ApiClient's verifyGoogleOrder call: sends its query to the server's "googleOrder" endpoint. */
class GoogleOrderTask(query: GoogleOrderQuery, onResult: (Response<GoogleOrderResult>) -> Unit) :
    CallTask<GoogleOrderQuery, GoogleOrderResult>("googleOrder", query, object : TypeToken<GoogleOrderResult>() {}.type, onResult)
