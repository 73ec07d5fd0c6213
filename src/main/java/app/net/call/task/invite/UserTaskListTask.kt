package app.net.call.task.invite

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.invite.UserTaskList

/** ApiClient's fetchUserTaskList call: sends its query to the server's "userTaskList" endpoint. */
class UserTaskListTask(accountId: String, onResult: (Response<UserTaskList>) -> Unit) :
    CallTask<Map<String, String>, UserTaskList>("userTaskList", mapOf("accountId" to accountId), object : TypeToken<UserTaskList>() {}.type, onResult)
