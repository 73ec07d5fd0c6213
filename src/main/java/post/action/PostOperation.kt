/*
 * Wraps one post request as an Operation: execute sends ApiClient.fetchBookPayInfo with flag 1 for
 * type code 50003 and 0 for any other type, then blocks until the call finishes. It returns true
 * only when a result was set. A successful response that carries data passes its status to
 * onStatus.
 */
package post.action

import app.log.Logger
import app.forum.common.core.operation.Operation
import app.net.call.ApiClient
import app.core.resources.AppInitializer

class PostOperation(var postId: Long, actionType: Int) : Operation(actionType, System.currentTimeMillis()) {
    init {
        checkType(actionType)
    }

    override fun execute(): Boolean {
        return executeRequest(type == 50003)
    }

    override fun getKey(): String {
        return "$type${AppInitializer.getTranslatedString(30364)}$postId"
    }

    /**
     * The run block works on whichever call object the chosen branch returns; an exception while
     * waiting is logged, not rethrown, so execute then reports only whether a result exists.
     */
    private fun executeRequest(status: Boolean) = if (status) {
        ApiClient.fetchBookPayInfo(postId, 1) {
            if (it.isSuccess) {
                it.data?.let { response ->
                    onStatus(response.status)
                }
            }
        }
    } else {
        ApiClient.fetchBookPayInfo(postId, 0) {
            if (it.isSuccess) {
                it.data?.let { response ->
                    onStatus(response.status)
                }
            }
        }
    }.run {
        try {
            awaitResult()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        result != null
    }

    private fun onStatus(status: Int) {}
}
