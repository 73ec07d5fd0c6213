package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.service.base.request.feedback.FeedbackSubmitRequest

/** ApiClient's submitFeedback call: sends its query to the server's "feedback" endpoint. */
class FeedbackTask(query: FeedbackSubmitRequest, onResult: (Response<Boolean>) -> Unit) :
    CallTask<FeedbackSubmitRequest, Boolean>("feedback", query, object : TypeToken<Boolean>() {}.type, onResult)
