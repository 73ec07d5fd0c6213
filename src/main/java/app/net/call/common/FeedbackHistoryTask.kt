package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.FeedbackRecord
import sdk.service.base.request.feedback.FeedbackHistoryRequest

/** ApiClient's fetchAppVersion call: sends its query to the server's "feedbackHistory" endpoint. */
class FeedbackHistoryTask(query: FeedbackHistoryRequest, onResult: (Response<List<FeedbackRecord>>) -> Unit) :
    CallTask<FeedbackHistoryRequest, List<FeedbackRecord>>("feedbackHistory", query, object : TypeToken<List<FeedbackRecord>>() {}.type, onResult)
