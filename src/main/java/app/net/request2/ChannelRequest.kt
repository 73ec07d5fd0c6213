package app.net.request2

import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import sdk.model.api.service.account.ChannelParam
import sdk.model.api.service.account.ChannelResult
import sdk.protocol.base.BaseRequest

/**
 * Channel request — 命令 "162" 的请求, 结果通过 [resultCallback] 回调.
 */
class ChannelRequest(param: ChannelParam, onResult: (Response<ChannelResult>) -> Unit) : BaseRequest<ChannelParam, ChannelResult>(nextRequestId(), "162", 3, param) {

    /**
     * 请求结果回调实例.
     */
    var resultCallback: ((Response<ChannelResult>) -> Unit)? = onResult

    /**
     * 请求失败的回调, 模块内部调用本方法进行请求错误报告.
     * 由 [ApiClient] 处理的错误不再回调失败结果.
     *
     * @param errCode int 错误码.
     * @param errType int 错误类型.
     * @param errMsg String 错误详情.
     */
    override fun onError(errCode: Int, errType: Int, errMsg: String?) {
        // When ApiClient claims the error it is only recorded through setFeatureFlag, and
        // resultCallback is never called for this request.
        if (ApiClient.isFeatureEnabled(errCode, errType, errMsg)) {
            ApiClient.setFeatureFlag(errCode, errType, errMsg)
        } else {
            // Setting resultCallback to null drops the failure silently.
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
    override fun onSuccess(result: ChannelResult?) {
        // The clock updates before the callback runs, so the receiver already sees the new elapsed
        // time; a null result skips the update but still reports success.
        result?.let { SessionClock.instance.updateElapsed(it.timestamp) }
        this.resultCallback?.let { it(Response(true, result, null)) }
    }

    /**
     * 请求Id生成器.
     */
    companion object ChannelIdFactory {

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
            // The counter is per class and post-incremented, so ids run as prefix plus "0", then
            // "1", and so on.
            return "${AppInitializer.getTranslatedString(30521)}${idCounter++}"
        }
    }
}
