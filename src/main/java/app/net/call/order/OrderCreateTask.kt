package app.net.call.order

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.order.OrderCreateQuery
import sdk.model.data.user.order.OrderCreateResult

/** ApiClient's createOrder call: sends its query to the server's "orderCreate" endpoint. */
class OrderCreateTask(query: OrderCreateQuery, onResult: (Response<OrderCreateResult>) -> Unit) :
    CallTask<OrderCreateQuery, OrderCreateResult>("orderCreate", query, object : TypeToken<OrderCreateResult>() {}.type, onResult)
