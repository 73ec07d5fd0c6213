package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.content.ContentStatusQuery

/** ApiClient's fetchContentStatus call: sends its query to the server's "contentStatus" endpoint. */
class ContentStatusTask(query: ContentStatusQuery, onResult: (Boolean) -> Unit) :
    CallTask<ContentStatusQuery, Boolean>("contentStatus", query, object : TypeToken<Boolean>() {}.type, { onResult(it.isSuccess && it.data == true) })
