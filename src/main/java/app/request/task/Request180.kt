/*
 * Sends command "180" with a GeoRequest and passes the GeoInfo or a failure to the callback as a
 * Response. Success updates SessionClock from a non-null GeoInfo before reporting. Errors are
 * checked against ApiClient, which may take them over instead of the callback.
 */
package app.request.task

import app.core.resources.AppInitializer
import app.location.GeoInfo
import app.location.GeoRequest
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.request.base.RequestBase

/**
 * 命令 "180" 的请求
 */
class Request180(
    param: GeoRequest,
    onResult: ((Response<GeoInfo>) -> Unit)
) : RequestBase<GeoRequest, GeoInfo>(
    id = nextId(),
    cmd = "180",
    priority = 3,
    param = param
) {

    var callback: ((Response<GeoInfo>) -> Unit)? = onResult

    companion object {
        private var counter = 0

        // 请求ID = 固定前缀 + 递增计数
        fun nextId(): String {
            // Post-increment gives suffix "0" to the first Request180 and "1" to the next.
            return AppInitializer.getTranslatedString(30535) + (counter++)
        }
    }

    override fun onSuccess(response: GeoInfo?) {
        // 用响应里的时间更新会话时钟
        response?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }

        // Reported as success even when the GeoInfo is null.
        callback?.invoke(Response(true, response, null))
    }

    override fun onError(code: Int, type: Int, msg: String?) {
        // ApiClient能处理的错误交给它,其余的回调失败结果
        if (ApiClient.isFeatureEnabled(code, type, msg)) {
            ApiClient.setFeatureFlag(code, type, msg)
            return
        }
        callback?.invoke(Response(false, null, FailureResult(code, type, msg)))
    }

}
