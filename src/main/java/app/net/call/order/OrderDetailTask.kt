package app.net.call.order

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.PaymentOrder
import sdk.service.base.request.order.OrderDetailRequest

/** ApiClient's fetchOrderDetail call: sends its query to the server's "orderDetail" endpoint. */
class OrderDetailTask(query: OrderDetailRequest, onResult: (Response<PaymentOrder>) -> Unit) :
    CallTask<OrderDetailRequest, PaymentOrder>("orderDetail", query, object : TypeToken<PaymentOrder>() {}.type, onResult)
