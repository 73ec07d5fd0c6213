package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.CouponList
import sdk.model.data.task.CouponListQuery

/** ApiClient's fetchCouponList call: sends its query to the server's "couponList" endpoint. */
class CouponListTask(query: CouponListQuery, onResult: (Response<CouponList>) -> Unit) :
    CallTask<CouponListQuery, CouponList>("couponList", query, object : TypeToken<CouponList>() {}.type, onResult)
