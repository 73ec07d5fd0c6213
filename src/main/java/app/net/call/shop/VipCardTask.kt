package app.net.call.shop

import app.core.payment.store.SkuStore
import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.user.bonus.info.BonusInfoRequest

/** ApiClient's fetchMyFavorites call: the VIP viewing card plans from the server's "vipCard" endpoint. */
class VipCardTask(query: BonusInfoRequest, onResult: (Response<SkuStore.SkuData>) -> Unit) :
    CallTask<BonusInfoRequest, SkuStore.SkuData>("vipCard", query, object : TypeToken<SkuStore.SkuData>() {}.type, onResult)
