package app.net.call.task.invite

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.invite.Announcement

/** ApiClient's fetchAnnouncements call: sends its query to the server's "announcement" endpoint. */
class AnnouncementTask(accountId: String, onResult: (Response<Announcement>) -> Unit) :
    CallTask<Map<String, String>, Announcement>("announcement", mapOf("accountId" to accountId), object : TypeToken<Announcement>() {}.type, onResult)
