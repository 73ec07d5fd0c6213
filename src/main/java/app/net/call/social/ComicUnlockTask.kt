package app.net.call.social

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.user.comic.ComicUnlockInfo
import sdk.service.base.request.user.comic.ComicUnlockRequest

/** ApiClient's fetchComicUnlockInfo call: sends its query to the server's "comicUnlock" endpoint. */
class ComicUnlockTask(query: ComicUnlockRequest, onResult: (Response<ComicUnlockInfo>) -> Unit) :
    CallTask<ComicUnlockRequest, ComicUnlockInfo>("comicUnlock", query, object : TypeToken<ComicUnlockInfo>() {}.type, onResult)
