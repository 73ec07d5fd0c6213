package app.net.call.video

import app.net.call.CallTask
import app.net.call.result.Response
import com.google.gson.reflect.TypeToken
import sdk.model.data.video.VideoDetail
import sdk.service.base.request.video.VideoDetailRequest

/** ApiClient's fetchVideoDetail call: sends its query to the server's "videoDetail" endpoint. */
class VideoDetailTask(query: VideoDetailRequest, onResult: (Response<VideoDetail>) -> Unit) :
    CallTask<VideoDetailRequest, VideoDetail>("videoDetail", query, object : TypeToken<VideoDetail>() {}.type, onResult)
