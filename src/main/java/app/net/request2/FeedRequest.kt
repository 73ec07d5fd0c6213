package app.net.request2

import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import sdk.model.api.content.FeedParam
import sdk.model.api.content.FeedResult
import sdk.protocol.base.BaseRequest

/**
 * Feed request — 命令 "158" 的请求, 结果通过 [resultCallback] 回调.
 */
class FeedRequest(param: FeedParam, onResult: (Response<FeedResult>) -> Unit) : BaseRequest<FeedParam, FeedResult>(nextRequestId(), "158", 3, param) {

    /**
     * 请求结果回调实例.
     */
    var resultCallback: ((Response<FeedResult>) -> Unit)? = onResult

    /**
     * 请求失败的回调, 模块内部调用本方法进行请求错误报告.
     * 由 [ApiClient] 处理的错误不再回调失败结果.
     *
     * @param errCode int 错误码.
     * @param errType int 错误类型.
     * @param errMsg String 错误详情.
     */
    override fun onError(errCode: Int, errType: Int, errMsg: String?) {
        // If ApiClient claims the error it is recorded via setFeatureFlag and resultCallback is
        // not invoked.
        if (ApiClient.isFeatureEnabled(errCode, errType, errMsg)) {
            ApiClient.setFeatureFlag(errCode, errType, errMsg)
        } else {
            // A null resultCallback drops the failure without notice.
            this.resultCallback?.let {
                it(Response(false, null, FailureResult(errCode, errType, errMsg)))
            }
        }
    }

    /**
     * 请求成功的回调, 模块内部调用本方法进行成功结果传递.
     *
     * @param result T 成功结果实例.
     */
    override fun onSuccess(result: FeedResult?) {
        // The clock update precedes the callback so the receiver sees the fresh elapsed time; a
        // null result skips it but is reported as success.
        result?.let { SessionClock.instance.updateElapsed(it.timestamp) }
        this.resultCallback?.let { it(Response(true, result, null)) }
    }

    /**
     * 请求Id生成器.
     */
    companion object FeedIdFactory {

        /**
         * 基础的请求序号.
         */
        private var idCounter: Int = 0

        /**
         * 请求Id生成方法.
         *
         * @return String 生成的Id.
         */
        fun nextRequestId(): String {
            // Post-increment makes the first id the prefix plus 0; after Int.MAX_VALUE the suffix
            // wraps to negative.
            return "${AppInitializer.getTranslatedString(30518)}${idCounter++}"
        }
    }
}
