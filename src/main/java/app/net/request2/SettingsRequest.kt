package app.net.request2

import app.core.resources.AppInitializer
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import sdk.model.api.content.SettingsParam
import sdk.model.api.content.SettingsResult
import sdk.protocol.base.BaseRequest

/**
 * Settings request — 命令 "157" 的请求, 结果通过 [resultCallback] 回调.
 */
class SettingsRequest(param: SettingsParam, onResult: (Response<SettingsResult>) -> Unit) : BaseRequest<SettingsParam, SettingsResult>(nextRequestId(), "157", 3, param) {

    /**
     * 请求结果回调实例.
     */
    var resultCallback: ((Response<SettingsResult>) -> Unit)? = onResult

    /**
     * 请求失败的回调, 模块内部调用本方法进行请求错误报告.
     * 由 [ApiClient] 处理的错误不再回调失败结果.
     *
     * @param errCode int 错误码.
     * @param errType int 错误类型.
     * @param errMsg String 错误详情.
     */
    override fun onError(errCode: Int, errType: Int, errMsg: String?) {
        // ApiClient-claimed errors go only to setFeatureFlag; the caller gets no failure Response
        // for them.
        if (ApiClient.isFeatureEnabled(errCode, errType, errMsg)) {
            ApiClient.setFeatureFlag(errCode, errType, errMsg)
        } else {
            // A null resultCallback means the failure is discarded.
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
    override fun onSuccess(result: SettingsResult?) {
        // The session clock is updated first so the callback observes the new time; a null result
        // leaves the clock alone yet still counts as success.
        result?.let { SessionClock.instance.updateElapsed(it.timestamp) }
        this.resultCallback?.let { it(Response(true, result, null)) }
    }

    /**
     * 请求Id生成器.
     */
    companion object SettingsIdFactory {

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
            // The counter lives in this companion alone, so ids from other request classes differ
            // only by prefix; the first id ends in 0.
            return "${AppInitializer.getTranslatedString(30517)}${idCounter++}"
        }
    }
}
