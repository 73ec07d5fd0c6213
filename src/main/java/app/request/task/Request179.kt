/*
 * Sends command "179" with a LocationRequest and reports a LocationResponse or a failure through
 * the callback as a Response. Each construction draws a fresh ID from the companion counter. The
 * reply either feeds SessionClock and reports success, or lets ApiClient intercept the error.
 */
package app.request.task

import app.core.resources.AppInitializer
import app.location.LocationRequest
import app.location.LocationResponse
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.request.base.RequestBase

/**
 * 命令 "179" 的请求
 */
class Request179(
    param: LocationRequest,
    onResult: ((Response<LocationResponse>) -> Unit)
) : RequestBase<LocationRequest, LocationResponse>(
    id = nextId(),
    cmd = "179",
    priority = 3,
    param = param
) {

    /**
     * Reassignable and nullable, so setting it to null drops results on both paths.
     */
    var callback: ((Response<LocationResponse>) -> Unit)? = onResult

    companion object {
        private var counter = 0

        // 请求ID = 固定前缀 + 递增计数
        fun nextId(): String {
            return AppInitializer.getTranslatedString(30536) + (counter++)
        }
    }

    override fun onSuccess(response: LocationResponse?) {
        // 用响应里的时间更新会话时钟
        response?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }

        callback?.invoke(Response(true, response, null))
    }

    override fun onError(code: Int, type: Int, msg: String?) {
        // ApiClient能处理的错误交给它,其余的回调失败结果
        if (ApiClient.isFeatureEnabled(code, type, msg)) {
            ApiClient.setFeatureFlag(code, type, msg)
            // Early return: an intercepted error produces no callback at all.
            return
        }
        callback?.invoke(Response(false, null, FailureResult(code, type, msg)))
    }

}
