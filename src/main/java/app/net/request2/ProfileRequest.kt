package app.net.request2

import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import sdk.model.api.service.account.ProfileParam
import sdk.model.api.service.account.ProfileResult
import sdk.protocol.base.BaseRequest

/**
 * Profile request — 命令 "175" 的请求, 结果通过 [resultCallback] 回调.
 */
class ProfileRequest(param: ProfileParam, onResult: (Response<ProfileResult>) -> Unit) : BaseRequest<ProfileParam, ProfileResult>(nextRequestId(), "175", 3, param) {

    /**
     * 请求结果回调实例.
     */
    var resultCallback: ((Response<ProfileResult>) -> Unit)? = onResult

    /**
     * 请求失败的回调, 模块内部调用本方法进行请求错误报告.
     * 由 [ApiClient] 处理的错误不再回调失败结果.
     *
     * @param errCode int 错误码.
     * @param errType int 错误类型.
     * @param errMsg String 错误详情.
     */
    override fun onError(errCode: Int, errType: Int, errMsg: String?) {
        // An error that ApiClient claims only reaches setFeatureFlag; no failure Response is built
        // and resultCallback stays silent.
        if (ApiClient.isFeatureEnabled(errCode, errType, errMsg)) {
            ApiClient.setFeatureFlag(errCode, errType, errMsg)
        } else {
            // With a null resultCallback the failure is dropped.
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
    override fun onSuccess(result: ProfileResult?) {
        // The timestamp is applied before the callback so the receiver sees the updated elapsed
        // time; a null result is still passed on as success.
        result?.let { SessionClock.instance.updateElapsed(it.timestamp) }
        this.resultCallback?.let { it(Response(true, result, null)) }
    }

    /**
     * 请求Id生成器.
     */
    companion object ProfileIdFactory {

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
            // One number is used per constructed request, because the id is built in the
            // superclass call; the first id ends in 0.
            return "${AppInitializer.getTranslatedString(30539)}${idCounter++}"
        }
    }
}
