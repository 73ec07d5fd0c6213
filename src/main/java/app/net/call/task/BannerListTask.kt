package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.BannerList
import sdk.model.data.task.BannerListQuery

/** ApiClient's fetchBannerList call: sends its query to the server's "bannerList" endpoint. */
class BannerListTask(query: BannerListQuery, onResult: (Response<BannerList>) -> Unit) :
    CallTask<BannerListQuery, BannerList>("bannerList", query, object : TypeToken<BannerList>() {}.type, onResult)
