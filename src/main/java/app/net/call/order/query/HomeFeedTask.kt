package app.net.call.order.query

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.order.HomeFeed
import sdk.service.base.request.user.home.HomeFeedRequest

/** ApiClient's fetchHomeFeed call: sends its query to the server's "homeFeed" endpoint. */
class HomeFeedTask(query: HomeFeedRequest, onResult: (Response<HomeFeed>) -> Unit) :
    CallTask<HomeFeedRequest, HomeFeed>("homeFeed", query, object : TypeToken<HomeFeed>() {}.type, onResult)
