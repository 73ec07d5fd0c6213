package app.net.call.account

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.user.BookReviewRequest

/** ApiClient's submitBookReview call: sends its query to the server's "bookReview" endpoint. */
class BookReviewTask(query: BookReviewRequest, onResult: (Response<Boolean>) -> Unit) :
    CallTask<BookReviewRequest, Boolean>("bookReview", query, object : TypeToken<Boolean>() {}.type, onResult)
