/*
 * Sends command "172" with an AnalyticsRequest at priority 3 and reports an AnalyticsResponse or a
 * failure through the callback. Each ID joins a translated prefix to a per-class counter, so two
 * Request172 objects get different suffixes. Errors that ApiClient accepts never reach the
 * callback.
 */
package app.request.task

import app.analytics.payload.model.AnalyticsRequest
import app.analytics.payload.model.AnalyticsResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.request.base.RequestBase

/**
 * 命令 "172" 的请求
 */
class Request172(
    param: AnalyticsRequest,
    onResult: ((Response<AnalyticsResponse>) -> Unit)
) : RequestBase<AnalyticsRequest, AnalyticsResponse>(
    id = nextId(),
    cmd = "172",
    priority = 3,
    param = param
) {

    var callback: ((Response<AnalyticsResponse>) -> Unit)? = onResult

    companion object {
        private var counter = 0

        // 请求ID = 固定前缀 + 递增计数
        fun nextId(): String {
            // Example: after three constructions the counter is 3, so the next ID ends in "3".
            return AppInitializer.getTranslatedString(30532) + (counter++)
        }
    }

    override fun onSuccess(response: AnalyticsResponse?) {
        // 用响应里的时间更新会话时钟
        response?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }

        // Success is reported even for a null response, with null data.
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
