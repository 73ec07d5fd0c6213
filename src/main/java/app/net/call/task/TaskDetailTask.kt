package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.TaskDetailQuery
import sdk.model.data.task.TaskReward

/** ApiClient's fetchTaskDetail call: sends its query to the server's "taskDetail" endpoint. */
class TaskDetailTask(query: TaskDetailQuery, onResult: (Response<TaskReward>) -> Unit) :
    CallTask<TaskDetailQuery, TaskReward>("taskDetail", query, object : TypeToken<TaskReward>() {}.type, onResult)
