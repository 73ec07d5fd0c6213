package app.net.call.account

import app.net.call.CallTask
import app.net.call.result.Response
import app.net.lists.Flags
import app.net.lists.PrefetchRequest
import com.google.gson.reflect.TypeToken

/** ApiClient's fetchAccountBinding call without a comment: the start-up flags from the server's "prefetch" endpoint. */
class PrefetchTask(query: PrefetchRequest, onResult: (Response<Flags>) -> Unit) :
    CallTask<PrefetchRequest, Flags>("prefetch", query, object : TypeToken<Flags>() {}.type, onResult)
