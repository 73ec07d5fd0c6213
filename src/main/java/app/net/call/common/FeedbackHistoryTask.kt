package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import app.remote.model.ContentInfo
import sdk.service.base.request.feedback.FeedbackHistoryRequest

/** ApiClient's fetchAppVersion call: sends its query to the server's "feedbackHistory" endpoint. */
class FeedbackHistoryTask(query: FeedbackHistoryRequest, onResult: (Response<List<ContentInfo>>) -> Unit) :
    CallTask<FeedbackHistoryRequest, List<ContentInfo>>("feedbackHistory", query, object : TypeToken<List<ContentInfo>>() {}.type, onResult)
