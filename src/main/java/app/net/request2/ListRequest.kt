package app.net.request2

import app.core.resources.AppInitializer
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import sdk.protocol.base.BaseRequest
import app.sync.tasks.SyncRequest
import app.sync.tasks.SyncResultList

/**
 * List request: 命令 "156" 的数据同步请求, 结果通过 [resultCallback] 回调.
 */
class ListRequest(param: SyncRequest, onResult: (Response<SyncResultList>) -> Unit) : BaseRequest<SyncRequest, SyncResultList>(nextRequestId(), "156", 3, param) {

    /**
     * 请求结果回调实例.
     */
    var resultCallback: ((Response<SyncResultList>) -> Unit)? = onResult

    /**
     * 请求失败的回调, 模块内部调用本方法进行请求错误报告.
     * 由 [ApiClient] 处理的错误不再回调失败结果.
     *
     * @param errCode int 错误码.
     * @param errType int 错误类型.
     * @param errMsg String 错误详情.
     */
    override fun onError(errCode: Int, errType: Int, errMsg: String?) {
        // ApiClient-claimed errors are only recorded through setFeatureFlag; resultCallback is not
        // called for them.
        if (ApiClient.isFeatureEnabled(errCode, errType, errMsg)) {
            ApiClient.setFeatureFlag(errCode, errType, errMsg)
        } else {
            // A null resultCallback drops the failure.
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
    override fun onSuccess(result: SyncResultList?) {
        // No session clock update happens here; a null result is still reported as success.
        this.resultCallback?.let { it(Response(true, result, null)) }
    }

    companion object ListIdFactory {

        private var idCounter: Int = 0

        /**
         * Each constructed request uses one number, so the first id is the prefix followed by 0;
         * the counter is shared by every ListRequest.
         */
        fun nextRequestId(): String = "${AppInitializer.getTranslatedString(30516)}${idCounter++}"
    }
}
