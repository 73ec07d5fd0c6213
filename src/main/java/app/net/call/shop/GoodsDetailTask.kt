package app.net.call.shop

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.goods.GoodsDetail
import sdk.model.data.user.goods.GoodsDetailQuery

/** ApiClient's fetchGoodsDetail call: sends its query to the server's "goodsDetail" endpoint. */
class GoodsDetailTask(query: GoodsDetailQuery, onResult: (Response<GoodsDetail>) -> Unit) :
    CallTask<GoodsDetailQuery, GoodsDetail>("goodsDetail", query, object : TypeToken<GoodsDetail>() {}.type, onResult)
