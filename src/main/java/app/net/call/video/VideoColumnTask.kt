package app.net.call.video

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.VideoColumn
import sdk.service.base.request.video.VideoColumnRequest

/** ApiClient's fetchColumnList call: sends its query to the server's "videoColumn" endpoint. */
class VideoColumnTask(query: VideoColumnRequest, onResult: (Response<VideoColumn>) -> Unit) :
    CallTask<VideoColumnRequest, VideoColumn>("videoColumn", query, object : TypeToken<VideoColumn>() {}.type, onResult)
