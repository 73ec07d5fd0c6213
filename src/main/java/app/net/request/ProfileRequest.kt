/*
 * Sends a ProfileParam and delivers the ProfileResult to the caller inside a Response, with the
 * success flag set and no failure. Before the callback runs, a non-null result's elapsed time is
 * passed to the SessionClock instance.
 */
package app.net.request

import lib.ads.info.ProfileParam
import lib.ads.info.ProfileResult
import app.core.resources.EncodedStrings
import app.module.lifecycle2.SessionClock
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import lib.service.RequestBase

class ProfileRequest(
    param: ProfileParam,
    onResult: (Response<ProfileResult>) -> Unit
) : RequestBase<ProfileParam, ProfileResult>(nextId(), "144", 3, param) {

    private var resultCallback: ((Response<ProfileResult>) -> Unit)? = onResult

    companion object {
        /**
         * Counts ids for this class only, from 0 upward.
         */
        private var requestCounter = 0

        // Call id: encoded prefix followed by a per-class running number.
        fun nextId() = EncodedStrings.decode(30505) + requestCounter++.toString()
    }

    override fun onSuccess(result: ProfileResult?) {
        result?.let {
            // Skipped when result is null; the callback below still runs.
            SessionClock.getInstance().updateElapsed(it.elapsedTime)
        }
        resultCallback?.invoke(Response(true, result, null))
    }

    // Errors the client handles itself are passed to it; the rest go to the caller.
    override fun onFailure(failureCode: Int, httpOrServerType: Int, errMsg: String?) {
        // A true answer means ApiClient consumes the error and no failed Response is sent.
        when (ApiClient.isFeatureEnabled(failureCode, httpOrServerType, errMsg)) {
            true -> ApiClient.setFeatureFlag(failureCode, httpOrServerType, errMsg)
            false -> resultCallback?.invoke(Response(false, null, FailureResult(failureCode, httpOrServerType, errMsg)))
        }
    }

}
