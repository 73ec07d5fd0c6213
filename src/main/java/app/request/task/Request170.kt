/*
 * Sends command "170" with a SummaryRequest and delivers the SummaryResponse or a FailureResult
 * through the callback. Successful replies first push their server time into SessionClock. Errors
 * are offered to ApiClient, which can take them over so the callback never sees them.
 */
package app.request.task

import app.analytics.payload.model.SummaryRequest
import app.analytics.payload.model.SummaryResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.request.base.RequestBase

/**
 * 命令 "170" 的请求
 */
class Request170(
    param: SummaryRequest,
    onResult: ((Response<SummaryResponse>) -> Unit)
) : RequestBase<SummaryRequest, SummaryResponse>(
    id = nextId(),
    cmd = "170",
    priority = 3,
    param = param
) {

    var callback: ((Response<SummaryResponse>) -> Unit)? = onResult

    companion object {
        /**
         * Starts at 0 per class, so the first Request170 ID ends in "0" and the next in "1".
         */
        private var counter = 0

        // 请求ID = 固定前缀 + 递增计数
        fun nextId(): String {
            return AppInitializer.getTranslatedString(30533) + (counter++)
        }
    }

    override fun onSuccess(response: SummaryResponse?) {
        // 用响应里的时间更新会话时钟
        response?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }

        callback?.invoke(Response(true, response, null))
    }

    override fun onError(code: Int, type: Int, msg: String?) {
        // ApiClient能处理的错误交给它,其余的回调失败结果
        if (ApiClient.isFeatureEnabled(code, type, msg)) {
            ApiClient.setFeatureFlag(code, type, msg)
            return
        }
        // The failure carries code, type and msg unchanged, and msg may be null.
        callback?.invoke(Response(false, null, FailureResult(code, type, msg)))
    }

}
