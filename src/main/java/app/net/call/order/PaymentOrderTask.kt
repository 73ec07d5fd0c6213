package app.net.call.order

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.PaymentOrder
import sdk.service.base.request.order.PaymentOrderRequest

/** ApiClient's fetchProductInfo call: sends its query to the server's "paymentOrder" endpoint. */
class PaymentOrderTask(query: PaymentOrderRequest, onResult: (Response<PaymentOrder>) -> Unit) :
    CallTask<PaymentOrderRequest, PaymentOrder>("paymentOrder", query, object : TypeToken<PaymentOrder>() {}.type, onResult)
