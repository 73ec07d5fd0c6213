/*
 * Runs a CallTask for the "rewardList" endpoint, with replies parsed to PointsRecordsData, and
 * stores each reply's data on the task for later reads.
 */
package app.net.call.shop

import app.net.call.CallTask
import app.net.call.HttpTransport
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import com.proto.api.resp.PointsRecordsData
import sdk.model.data.task.RewardListQuery

/**
 * ApiClient's fetchRewardList call: sends its query to the server's "rewardList" endpoint. The
 * reply's data also stays on the task ([data]) for callers that wait on it.
 */
class RewardListTask(query: RewardListQuery, onResult: (Response<PointsRecordsData>) -> Unit) :
    CallTask<RewardListQuery, PointsRecordsData>("rewardList", query, object : TypeToken<PointsRecordsData>() {}.type, onResult) {

    // Volatile, so onReply's write is visible to other threads; the private setter leaves onReply
    // as its only writer, and data is null before that.
    @Volatile
    var data: PointsRecordsData? = null
        private set

    override fun onReply(reply: HttpTransport.Reply, data: PointsRecordsData?) {
        this.data = data
    }
}
