package app.net.call.comic

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.BookChapters
import sdk.service.base.request.comic.chapter.BookChaptersRequest

/** ApiClient's fetchBookChapters call: sends its query to the server's "bookChapters" endpoint. */
class BookChaptersTask(query: BookChaptersRequest, onResult: (Response<BookChapters>) -> Unit) :
    CallTask<BookChaptersRequest, BookChapters>("bookChapters", query, object : TypeToken<BookChapters>() {}.type, onResult)
