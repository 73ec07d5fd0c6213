/*
 * Builds a CallTask for the "rewardCenter" endpoint whose replies parse to ItemList; execute()
 * hands this task to the shared TaskQueue instance.
 */
package app.net.call.shop

import app.net.call.CallTask
import sdk.task.queue.TaskQueue
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import app.sync.query.ItemList
import sdk.service.base.request.user.reward.RewardCenterRequest

/** ApiClient's fetchRewardCenter call: sends its query to the server's "rewardCenter" endpoint. */
class RewardCenterTask(query: RewardCenterRequest, onResult: (Response<ItemList>) -> Unit) :
    CallTask<RewardCenterRequest, ItemList>("rewardCenter", query, object : TypeToken<ItemList>() {}.type, onResult) {

    /** Queues the call (again). */
    fun execute() {
        // Passes this same instance on every call, so calling execute() twice enqueues one task
        // object twice.
        TaskQueue.getInstance().enqueue(this, true)
    }
}
