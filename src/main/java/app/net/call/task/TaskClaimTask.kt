package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.TaskClaimQuery
import sdk.model.data.task.TaskReward

/** ApiClient's claimTaskReward call: sends its query to the server's "taskClaim" endpoint. */
class TaskClaimTask(query: TaskClaimQuery, onResult: (Response<TaskReward>) -> Unit) :
    CallTask<TaskClaimQuery, TaskReward>("taskClaim", query, object : TypeToken<TaskReward>() {}.type, onResult)
