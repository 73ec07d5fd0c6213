package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.ContentTag
import sdk.service.base.request.content.ContentTagRequest

/** ApiClient's fetchContentTags call: sends its query to the server's "contentTag" endpoint. */
class ContentTagTask(query: ContentTagRequest, onResult: (Response<List<ContentTag>>) -> Unit) :
    CallTask<ContentTagRequest, List<ContentTag>>("contentTag", query, object : TypeToken<List<ContentTag>>() {}.type, onResult)
