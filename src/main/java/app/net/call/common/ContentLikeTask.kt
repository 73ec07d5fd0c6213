package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.content.ContentLikeQuery

/** ApiClient's fetchContentLikeState call: sends its query to the server's "contentLike" endpoint. */
class ContentLikeTask(query: ContentLikeQuery, onResult: (Boolean) -> Unit) :
    CallTask<ContentLikeQuery, Boolean>("contentLike", query, object : TypeToken<Boolean>() {}.type, { onResult(it.isSuccess && it.data == true) })
