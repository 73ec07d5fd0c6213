package app.net.call.order.query

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.order.OrderStatus
import sdk.model.data.user.order.OrderStatusQuery

/** ApiClient's fetchCouponDetail call: sends its query to the server's "orderStatus" endpoint. */
class OrderStatusTask(query: OrderStatusQuery, onResult: (Response<OrderStatus>) -> Unit) :
    CallTask<OrderStatusQuery, OrderStatus>("orderStatus", query, object : TypeToken<OrderStatus>() {}.type, onResult)
