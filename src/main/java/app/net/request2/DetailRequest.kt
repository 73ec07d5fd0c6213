package app.net.request2

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import sdk.protocol.base.BaseRequest
import app.sync.query.ItemList
import app.sync.query.ItemListRequest

/**
 * Detail request — 命令 "159" 的请求, 结果通过 [resultCallback] 回调.
 */
class DetailRequest(param: ItemListRequest, onResult: (Response<ItemList>) -> Unit) : BaseRequest<ItemListRequest, ItemList>(nextRequestId(), "159", 3, param) {

    /**
     * 请求结果回调实例.
     */
    var resultCallback: ((Response<ItemList>) -> Unit)? = onResult

    /**
     * 请求失败的回调, 模块内部调用本方法进行请求错误报告.
     * 由 [ApiClient] 处理的错误不再回调失败结果.
     *
     * @param errCode int 错误码.
     * @param errType int 错误类型.
     * @param errMsg String 错误详情.
     */
    override fun onError(errCode: Int, errType: Int, errMsg: String?) {
        // Errors that ApiClient claims are recorded via setFeatureFlag only; no failure Response
        // reaches the caller.
        if (ApiClient.isFeatureEnabled(errCode, errType, errMsg)) {
            ApiClient.setFeatureFlag(errCode, errType, errMsg)
        } else {
            // With a null resultCallback the failure is silently dropped.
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
    override fun onSuccess(result: ItemList?) {
        // The clock is left untouched here; a null ItemList is still delivered as success.
        this.resultCallback?.let { it(Response(true, result, null)) }
    }

    /**
     * 请求Id生成器.
     */
    companion object DetailIdFactory {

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
            // The counter belongs to this companion alone and is post-incremented, so ids run as
            // prefix plus "0", "1", and so on.
            return "${AppInitializer.getTranslatedString(30519)}${idCounter++}"
        }
    }
}
