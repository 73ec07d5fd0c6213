package app.net.call.common

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.report.ReportQuery

/** ApiClient's submitReport call: sends its query to the server's "report" endpoint. */
class ReportTask(query: ReportQuery, onResult: (Response<Boolean>) -> Unit) :
    CallTask<ReportQuery, Boolean>("report", query, object : TypeToken<Boolean>() {}.type, onResult)
