package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import app.remote.dto.TaskDataResponse
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.WalletQuery

/** ApiClient's fetchWallet call: sends its query to the server's "wallet" endpoint. */
class WalletTask(query: WalletQuery, onResult: (Response<TaskDataResponse>) -> Unit) :
    CallTask<WalletQuery, TaskDataResponse>("wallet", query, object : TypeToken<TaskDataResponse>() {}.type, onResult)
