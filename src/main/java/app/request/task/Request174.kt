/*
 * Sends command "174" with an ItemRequest and delivers the ItemResponse to the callback wrapped in
 * a Response. On success a non-null reply first updates SessionClock. On error ApiClient decides
 * whether to take over, and only unclaimed errors become a failure Response.
 */
package app.request.task

import app.api.model.ItemRequest
import app.api.model.ItemResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.request.base.RequestBase

/**
 * 命令 "174" 的请求
 */
class Request174(
    param: ItemRequest,
    onResult: ((Response<ItemResponse>) -> Unit)
) : RequestBase<ItemRequest, ItemResponse>(
    id = nextId(),
    cmd = "174",
    priority = 3,
    param = param
) {

    var callback: ((Response<ItemResponse>) -> Unit)? = onResult

    companion object {
        private var counter = 0

        // 请求ID = 固定前缀 + 递增计数
        fun nextId(): String {
            // The counter is read and then incremented, so the suffix equals the number of earlier
            // constructions.
            return AppInitializer.getTranslatedString(30528) + (counter++)
        }
    }

    override fun onSuccess(response: ItemResponse?) {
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
        // The failure Response has flag false, no data and the original error fields.
        callback?.invoke(Response(false, null, FailureResult(code, type, msg)))
    }

}
