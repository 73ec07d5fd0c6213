package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.content.ContentPage
import sdk.service.base.request.content.ContentPageRequest

/** ApiClient's fetchSecondaryContentPage call: sends its query to the server's "secondaryContentPage" endpoint. */
class SecondaryContentPageTask(query: ContentPageRequest, onResult: (Response<ContentPage>) -> Unit) :
    CallTask<ContentPageRequest, ContentPage>("secondaryContentPage", query, object : TypeToken<ContentPage>() {}.type, onResult)
