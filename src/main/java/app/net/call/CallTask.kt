/*
 * run does blocking network work and must stay off the main thread; it always builds exactly one
 * Response and posts deliver to the main looper. deliver stores it, releases awaitResult, then
 * either raises the re-login flag or calls onDeliver and the callback, in that order.
 */
package app.net.call

import android.os.Handler
import android.os.Looper
import app.net.call.result.FailureResult
import app.net.call.result.Response
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * One ApiClient call: TaskQueue runs it on a worker thread, it posts [query] as JSON to the
 * server's [endpoint], parses the reply's data as [replyType] and hands the Response to the
 * callback on the main thread. A failure whose type is one of the forced re-login types
 * (ApiClient.isFeatureEnabled) goes out as that broadcast instead of reaching the callback,
 * as in the app's request classes.
 */
abstract class CallTask<Q, R>(
    val endpoint: String,
    val query: Q?,
    private val replyType: Type,
    private val onResult: (Response<R>) -> Unit
) : Runnable {

    /**
     * Used for both connect and read timeouts and, plus five seconds, as awaitResult's wait; it is
     * 15 seconds unless timeout is called before run.
     */
    private var timeoutMillis = 15_000

    /** The Response handed to the callback, once it has been. */
    @Volatile
    var result: Response<R>? = null
        private set
    private val delivered = java.util.concurrent.CountDownLatch(1)

    fun timeout(value: Long, unit: TimeUnit): CallTask<Q, R> {
        // Converts to whole milliseconds and narrows to Int, e.g. 30 seconds gives 30000.
        timeoutMillis = unit.toMillis(value).toInt()
        return this
    }

    override fun run() {
        val reply = HttpTransport.post(endpoint, query, timeoutMillis)
        // A transport or server failure skips parsing and onReply entirely.
        val response: Response<R> = if (reply.error != null) {
            Response(false, null, reply.error)
        } else {
            try {
                val data = HttpTransport.parse<R>(reply.data, replyType)
                // Runs inside the try, so an exception from a subclass hook fails the call as
                // BAD_REPLY, like a parse error.
                onReply(reply, data)
                Response(true, data, null)
            } catch (e: Exception) {
                Response(false, null, FailureResult(HttpTransport.BAD_REPLY, HttpTransport.TYPE_HTTP, e.message))
            }
        }
        // A new Handler per call, bound to the main looper, so deliver and everything after it run
        // on the main thread whichever thread ran run.
        Handler(Looper.getMainLooper()).post { deliver(response) }
    }

    /** Called on the worker thread with a successful reply and its data, before the callback. */
    protected open fun onReply(reply: HttpTransport.Reply, data: R?) {}

    /** Called on the main thread with the Response just before the callback gets it. */
    protected open fun onDeliver(response: Response<R>) {}

    /** Waits (off the main thread) until the queued call has delivered its Response to [result]. */
    fun awaitResult() {
        // Returns once the wait ends even if nothing was delivered, so result can still be null;
        // with the default it waits up to 20 s. On the main thread it would block the very post
        // that counts the latch down.
        delivered.await(timeoutMillis + 5_000L, TimeUnit.MILLISECONDS)
    }

    private fun deliver(response: Response<R>) {
        // Set and counted down before the re-login check, so a waiting caller is released even
        // when the callback is skipped.
        result = response
        delivered.countDown()
        val error = response.error
        // On a re-login failure neither onDeliver nor the callback runs, so an AccountTask does
        // not update the account either.
        if (error != null && ApiClient.isFeatureEnabled(error.failureCode, error.httpOrServerType, error.errMsg)) {
            ApiClient.setFeatureFlag(error.failureCode, error.httpOrServerType, error.errMsg)
        } else {
            onDeliver(response)
            onResult(response)
        }
    }
}
