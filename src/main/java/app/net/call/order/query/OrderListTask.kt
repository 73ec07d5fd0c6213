package app.net.call.order.query

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.order.OrderListQuery
import sdk.model.data.user.order.OrderListResult

/** ApiClient's fetchOrderList call: sends its query to the server's "orderList" endpoint. */
class OrderListTask(query: OrderListQuery, onResult: (Response<OrderListResult>) -> Unit) :
    CallTask<OrderListQuery, OrderListResult>("orderList", query, object : TypeToken<OrderListResult>() {}.type, onResult)
