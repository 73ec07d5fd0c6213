package app.net.call.comic

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.comic.BookInfo
import sdk.service.base.request.comic.book.BookInfoRequest

/** ApiClient's fetchBookInfo call: sends its query to the server's "bookInfo" endpoint. */
class BookInfoTask(query: BookInfoRequest, onResult: (Response<BookInfo>) -> Unit) :
    CallTask<BookInfoRequest, BookInfo>("bookInfo", query, object : TypeToken<BookInfo>() {}.type, onResult)
