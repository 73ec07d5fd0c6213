package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.content.GalleryHistory
import sdk.service.base.request.content.ContentPageRequest

/** ApiClient's fetchSecondaryContentPage call: sends its query to the server's "secondaryContentPage" endpoint. */
class SecondaryContentPageTask(query: ContentPageRequest, onResult: (Response<GalleryHistory>) -> Unit) :
    CallTask<ContentPageRequest, GalleryHistory>("secondaryContentPage", query, object : TypeToken<GalleryHistory>() {}.type, onResult)
