package app.net.call.order

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.PurchaseVerifyResult
import sdk.model.data.user.PurchaseReceiptQuery

/** ApiClient's verifyPurchase call: sends its query to the server's "purchaseVerify" endpoint. */
class PurchaseVerifyTask(query: PurchaseReceiptQuery, onResult: (Response<PurchaseVerifyResult>) -> Unit) :
    CallTask<PurchaseReceiptQuery, PurchaseVerifyResult>("purchaseVerify", query, object : TypeToken<PurchaseVerifyResult>() {}.type, onResult)
