package app.net.call.task.invite

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.Goods

/** ApiClient's fetchGoodsList call: sends its query to the server's "goodsList" endpoint. */
class GoodsListTask(accountId: String, onResult: (Response<List<Goods>>) -> Unit) :
    CallTask<Map<String, String>, List<Goods>>("goodsList", mapOf("accountId" to accountId), object : TypeToken<List<Goods>>() {}.type, onResult)
