/*
 * Runs a CallTask for the "balance" endpoint and parses the reply's data into a TimeRange;
 * execute() puts the task on the shared TaskQueue.
 */
package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import app.sync.query.TimeRange
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.BalanceQuery
import sdk.task.queue.TaskQueue

/**
 * ApiClient's fetchNotificationSettings call: the user's balance from the server's "balance" endpoint
 * (start = points, end = diamonds). Not queued on creation: execute() queues it, run() runs it here.
 */
class BalanceTask(query: BalanceQuery, onResult: (Response<TimeRange>) -> Unit) :
    CallTask<BalanceQuery, TimeRange>("balance", query, object : TypeToken<TimeRange>() {}.type, onResult) {

    fun execute() {
        // Enqueues this instance itself, so the queued work uses the query and onResult given at
        // construction.
        TaskQueue.getInstance().enqueue(this, true)
    }
}
