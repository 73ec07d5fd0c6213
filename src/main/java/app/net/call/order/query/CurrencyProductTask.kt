package app.net.call.order.query

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.order.CurrencyProductQuery
import sdk.model.data.user.order.CurrencyProductResult

/** ApiClient's fetchCurrencyProducts call: sends its query to the server's "currencyProduct" endpoint. */
class CurrencyProductTask(query: CurrencyProductQuery, onResult: (Response<CurrencyProductResult>) -> Unit) :
    CallTask<CurrencyProductQuery, CurrencyProductResult>("currencyProduct", query, object : TypeToken<CurrencyProductResult>() {}.type, onResult)
