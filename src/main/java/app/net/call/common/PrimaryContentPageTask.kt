package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.content.ContentPage
import sdk.service.base.request.content.ContentPageRequest

/** ApiClient's fetchPrimaryContentPage call: sends its query to the server's "primaryContentPage" endpoint. */
class PrimaryContentPageTask(query: ContentPageRequest, onResult: (Response<ContentPage>) -> Unit) :
    CallTask<ContentPageRequest, ContentPage>("primaryContentPage", query, object : TypeToken<ContentPage>() {}.type, onResult)
