/*
 * Sends command "168" carrying an ItemListRequest at priority 3 and reports the outcome to a
 * caller-supplied callback as a Response. Success refreshes SessionClock before reporting. Errors
 * go to ApiClient first and reach the callback only when ApiClient does not claim them.
 */
package app.request.task

import app.api.model.ItemListRequest
import app.api.model.ItemListResponse
import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.request.base.RequestBase

/**
 * 命令 "168" 的请求
 */
class Request168(
    param: ItemListRequest,
    onResult: ((Response<ItemListResponse>) -> Unit)
) : RequestBase<ItemListRequest, ItemListResponse>(
    id = nextId(),
    cmd = "168",
    priority = 3,
    param = param
) {

    var callback: ((Response<ItemListResponse>) -> Unit)? = onResult

    companion object {
        private var counter = 0

        // 请求ID = 固定前缀 + 递增计数
        fun nextId(): String {
            // Post-increment: with counter at 0 the ID ends in "0" and counter becomes 1. This
            // counter is shared by all instances of the class.
            return AppInitializer.getTranslatedString(30529) + (counter++)
        }
    }

    override fun onSuccess(response: ItemListResponse?) {
        // 用响应里的时间更新会话时钟
        response?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }

        callback?.invoke(Response(true, response, null))
    }

    override fun onError(code: Int, type: Int, msg: String?) {
        // ApiClient能处理的错误交给它,其余的回调失败结果
        if (ApiClient.isFeatureEnabled(code, type, msg)) {
            ApiClient.setFeatureFlag(code, type, msg)
            // Claimed errors stop here, so the callback never hears of them.
            return
        }
        callback?.invoke(Response(false, null, FailureResult(code, type, msg)))
    }

}
