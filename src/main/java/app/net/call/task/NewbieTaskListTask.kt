package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.NewbieTaskList
import sdk.model.data.task.NewbieTaskQuery

/** ApiClient's fetchNewbieTasks call: sends its query to the server's "newbieTaskList" endpoint. */
class NewbieTaskListTask(query: NewbieTaskQuery, onResult: (Response<NewbieTaskList>) -> Unit) :
    CallTask<NewbieTaskQuery, NewbieTaskList>("newbieTaskList", query, object : TypeToken<NewbieTaskList>() {}.type, onResult)
