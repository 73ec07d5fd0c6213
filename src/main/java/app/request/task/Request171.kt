/*
 * Sends command "171" carrying a PayloadRequest and turns the server reply into a Response for the
 * callback. Inside onSuccess the order matters: SessionClock is updated from a non-null reply
 * before the callback runs. Errors pass through ApiClient first, and only unclaimed ones become a
 * failure Response.
 */
package app.request.task

import app.analytics.payload.model.PayloadRequest
import app.analytics.payload.model.PayloadResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.request.base.RequestBase

/**
 * 命令 "171" 的请求
 */
class Request171(
    param: PayloadRequest,
    onResult: ((Response<PayloadResponse>) -> Unit)
) : RequestBase<PayloadRequest, PayloadResponse>(
    id = nextId(),
    cmd = "171",
    priority = 3,
    param = param
) {

    /**
     * Both result paths use a safe call, so a null callback is skipped rather than failing.
     */
    var callback: ((Response<PayloadResponse>) -> Unit)? = onResult

    companion object {
        private var counter = 0

        // 请求ID = 固定前缀 + 递增计数
        fun nextId(): String {
            return AppInitializer.getTranslatedString(30531) + (counter++)
        }
    }

    override fun onSuccess(response: PayloadResponse?) {
        // 用响应里的时间更新会话时钟
        response?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }

        callback?.invoke(Response(true, response, null))
    }

    override fun onError(code: Int, type: Int, msg: String?) {
        // ApiClient能处理的错误交给它,其余的回调失败结果
        if (ApiClient.isFeatureEnabled(code, type, msg)) {
            // The error goes to ApiClient, and returning means no failure Response is built.
            ApiClient.setFeatureFlag(code, type, msg)
            return
        }
        callback?.invoke(Response(false, null, FailureResult(code, type, msg)))
    }

}
