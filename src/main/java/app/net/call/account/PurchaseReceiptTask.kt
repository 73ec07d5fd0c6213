package app.net.call.account

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.PurchaseReceiptQuery

/** ApiClient's submitPurchaseReceipt call: sends its query to the server's "purchaseReceipt" endpoint. */
class PurchaseReceiptTask(query: PurchaseReceiptQuery, onResult: (Response<Any>) -> Unit) :
    CallTask<PurchaseReceiptQuery, Any>("purchaseReceipt", query, object : TypeToken<Any>() {}.type, onResult)
