package app.net.call.post

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.post.BookPayInfo
import sdk.service.base.request.post.thread.pay.BookPayRequest

/** ApiClient's fetchBookPayInfo call: sends its query to the server's "bookPay" endpoint. */
class BookPayTask(query: BookPayRequest, onResult: (Response<BookPayInfo>) -> Unit) :
    CallTask<BookPayRequest, BookPayInfo>("bookPay", query, object : TypeToken<BookPayInfo>() {}.type, onResult)
