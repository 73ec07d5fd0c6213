package app.net.call.order.query

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.VideoPlayInfo
import sdk.model.data.video.VideoPlayQuery

/** ApiClient's fetchVideoPlayInfo call: sends its query to the server's "videoPlayInfo" endpoint. */
class VideoPlayInfoTask(query: VideoPlayQuery, onResult: (Response<VideoPlayInfo>) -> Unit) :
    CallTask<VideoPlayQuery, VideoPlayInfo>("videoPlayInfo", query, object : TypeToken<VideoPlayInfo>() {}.type, onResult)
