package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.DailyTaskList
import sdk.model.data.task.DailyTaskQuery

/** ApiClient's fetchDailyTasks call: sends its query to the server's "dailyTaskList" endpoint. */
class DailyTaskListTask(query: DailyTaskQuery, onResult: (Response<DailyTaskList>) -> Unit) :
    CallTask<DailyTaskQuery, DailyTaskList>("dailyTaskList", query, object : TypeToken<DailyTaskList>() {}.type, onResult)
