package app.net.call.account

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import h.m.a.l.c

/** ApiClient's fetchTaskConfig call: reads the remote session config from the server's "taskConfig" endpoint. */
class TaskConfigTask(onResult: (Response<c>) -> Unit) :
    CallTask<Any, c>("taskConfig", null, object : TypeToken<c>() {}.type, onResult)
