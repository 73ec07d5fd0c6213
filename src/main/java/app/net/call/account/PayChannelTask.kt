package app.net.call.account

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.PayChannel
import sdk.service.base.request.payment.PayChannelRequest

/** ApiClient's fetchPayChannels call: sends its query to the server's "payChannel" endpoint. */
class PayChannelTask(query: PayChannelRequest, onResult: (Response<List<PayChannel>>) -> Unit) :
    CallTask<PayChannelRequest, List<PayChannel>>("payChannel", query, object : TypeToken<List<PayChannel>>() {}.type, onResult)
