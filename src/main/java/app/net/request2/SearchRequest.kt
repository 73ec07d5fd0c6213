package app.net.request2

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import sdk.protocol.base.BaseRequest
import app.sync.query.TimeRange
import app.sync.query.TimeRangeRequest

/**
 * Search request — 命令 "160" 的请求, 结果通过 [resultCallback] 回调.
 */
class SearchRequest(param: TimeRangeRequest, onResult: (Response<TimeRange>) -> Unit) : BaseRequest<TimeRangeRequest, TimeRange>(nextRequestId(), "160", 3, param) {

    /**
     * 请求结果回调实例.
     */
    var resultCallback: ((Response<TimeRange>) -> Unit)? = onResult

    /**
     * 请求失败的回调, 模块内部调用本方法进行请求错误报告.
     * 由 [ApiClient] 处理的错误不再回调失败结果.
     *
     * @param errCode int 错误码.
     * @param errType int 错误类型.
     * @param errMsg String 错误详情.
     */
    override fun onError(errCode: Int, errType: Int, errMsg: String?) {
        // When ApiClient claims the error it only reaches setFeatureFlag, and this request reports
        // nothing to resultCallback.
        if (ApiClient.isFeatureEnabled(errCode, errType, errMsg)) {
            ApiClient.setFeatureFlag(errCode, errType, errMsg)
        } else {
            // A null resultCallback discards the failure.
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
    override fun onSuccess(result: TimeRange?) {
        // The timestamp is not read here; a null TimeRange still arrives as a successful Response.
        this.resultCallback?.let { it(Response(true, result, null)) }
    }

    /**
     * 请求Id生成器.
     */
    companion object SearchIdFactory {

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
            // The id is built in the superclass call, so every constructed request advances the
            // counter; the first id is the prefix plus 0.
            return "${AppInitializer.getTranslatedString(30520)}${idCounter++}"
        }
    }
}
