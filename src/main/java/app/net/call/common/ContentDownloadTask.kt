package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.content.ContentDownloadQuery

/** ApiClient's fetchContentDownload call: sends its query to the server's "contentDownload" endpoint. */
class ContentDownloadTask(query: ContentDownloadQuery, onResult: (Boolean) -> Unit) :
    CallTask<ContentDownloadQuery, Boolean>("contentDownload", query, object : TypeToken<Boolean>() {}.type, { onResult(it.isSuccess && it.data == true) })
