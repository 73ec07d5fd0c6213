/*
 * Sends command "169" with an AlertItemRequest and hands the PayloadAck result, or a failure, to
 * the callback as a Response. nextId runs while the superclass constructor arguments are built, so
 * the counter lives in the companion and advances once per construction.
 */
package app.request.task

import app.analytics.payload.model.PayloadAck
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.request.base.RequestBase
import app.sync.profile.AlertItemRequest

/**
 * 命令 "169" 的请求
 */
class Request169(
    param: AlertItemRequest,
    onResult: ((Response<PayloadAck>) -> Unit)
) : RequestBase<AlertItemRequest, PayloadAck>(
    id = nextId(),
    cmd = "169",
    priority = 3,
    param = param
) {

    /**
     * Nullable var: setting it to null silences both success and failure reporting.
     */
    var callback: ((Response<PayloadAck>) -> Unit)? = onResult

    companion object {
        private var counter = 0

        // 请求ID = 固定前缀 + 递增计数
        fun nextId(): String {
            return AppInitializer.getTranslatedString(30530) + (counter++)
        }
    }

    override fun onSuccess(response: PayloadAck?) {
        // 用响应里的时间更新会话时钟
        response?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }

        // A null ack is still reported as success, with null data and no clock update.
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
