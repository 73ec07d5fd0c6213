/*
 * Sends an account query through BaseRequest, built with a generated id, the fixed code, a timeout
 * and the query, and turns the outcome reported back into a Response for the caller. In both
 * outcome methods the first Response argument is the success flag, and failure details travel in
 * FailureResult.
 */
package app.net.request.fetch

import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.download.DownloadResult
import app.module.lifecycle2.SessionClock
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.query.AccountQuery
import app.transport.BaseRequest

/** Request "147". Success updates [SessionClock] and [AccountManager]; failures go
 *  straight to the callback. */
class AccountRequest(param: AccountQuery, onResult: (Response<DownloadResult>) -> Unit) :
    BaseRequest<AccountQuery, DownloadResult>(nextId(),
        "147",
        TIMEOUT_S, param
    ) {

    private var onResult: ((Response<DownloadResult>) -> Unit)? = onResult

    override fun onFailure(httpCode: Int, cloud: Int, error: String?) {
        onResult?.invoke(Response(false, null, FailureResult(httpCode, cloud, error)))
    }

    override fun onSuccess(download: DownloadResult?) {
        // A null payload skips both updates but still reaches the callback as a success with null
        // data.
        download?.let { SessionClock.getInstance().updateElapsed(it.getServerTime()) }
        download?.let { AccountManager.getInstance().updateAndPost(true, it.getItem(), null) }
        onResult?.invoke(Response(true, download, null))
    }

    companion object {
        /**
         * The id is the prefix text plus a counter shared by every instance of this class; the
         * first id ends in 0 and the next in 1.
         */
        fun nextId(): String = AppInitializer.getTranslatedString(30506) + requestCount++

        private var requestCount = 0
        private const val TIMEOUT_S  = 3
    }
}
