/*
 * Extends CallTask through its two hooks: onReply, on the worker thread, keeps the user record
 * from the envelope, and onDeliver, on the main thread, hands it or the failure to AccountManager
 * before the callback sees the Response.
 */
package app.net.call

import app.data.account.AccountManager
import app.net.call.result.Response
import app.remote.model.DetailedItem
import java.lang.reflect.Type

/**
 * A call whose reply carries the signed-in account's user record (the reply's "user"), as the
 * app's account requests (log-in, settings, profile) do: before the callback runs, the account
 * takes the record (AccountManager.updateAndPost), or the FailureResult of a refused call.
 */
abstract class AccountTask<Q, R>(endpoint: String, query: Q?, replyType: Type, onResult: (Response<R>) -> Unit) :
    CallTask<Q, R>(endpoint, query, replyType, onResult) {

    private var user: DetailedItem? = null

    override fun onReply(reply: HttpTransport.Reply, data: R?) {
        // Reads from the whole envelope, not the data the callback gets; a missing or JSON null
        // "user" leaves user null, and a record that fails to parse fails the whole call as
        // BAD_REPLY in CallTask.run.
        user = HttpTransport.parse(reply.envelope?.get("user"), DetailedItem::class.java)
    }

    override fun onDeliver(response: Response<R>) {
        if (!response.isSuccess) {
            AccountManager.getInstance().updateAndPost(false, null, response.error)
        } else if (user != null) {
            // A successful reply without a user record leaves the account untouched.
            AccountManager.getInstance().updateAndPost(true, user, null)
        }
    }
}
