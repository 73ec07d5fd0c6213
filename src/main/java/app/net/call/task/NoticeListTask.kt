package app.net.call.task

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.common.EventInfo
import sdk.model.data.task.NoticeListQuery

/** ApiClient's fetchNoticeList call: sends its query to the server's "noticeList" endpoint. */
class NoticeListTask(query: NoticeListQuery, onResult: (Response<EventInfo>) -> Unit) :
    CallTask<NoticeListQuery, EventInfo>("noticeList", query, object : TypeToken<EventInfo>() {}.type, onResult)
