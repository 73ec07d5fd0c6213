package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.task.ReadingProgressQuery

/** ApiClient's reportReadingTime call: sends its query to the server's "readingProgress" endpoint. */
class ReadingProgressTask(query: ReadingProgressQuery, onResult: (Response<Boolean>) -> Unit) :
    CallTask<ReadingProgressQuery, Boolean>("readingProgress", query, object : TypeToken<Boolean>() {}.type, onResult)
