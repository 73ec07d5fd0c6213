/*
 * Runs a post request as an Operation: type code 50001 sends flag 1 to
 * ApiClient.fetchPrivilegeList and other types send 0. Every response, failed or not, is handed to
 * the caller's onResult. execute blocks on the call and returns true only when a result was set.
 */
package post.action

import app.log.Logger
import app.forum.common.core.operation.Operation
import app.net.call.ApiClient
import app.net.call.result.Response
import app.core.resources.AppInitializer
import app.net.protocol.CountResponse

class PostResultOperation(
    var postId: Long,
    operationType: Int,
    private val onResult: (Response<CountResponse>) -> Unit
) : Operation(operationType, System.currentTimeMillis()) {
    init {
        checkType(operationType)
    }

    override fun execute(): Boolean {
        return executeRequest(type == 50001)
    }

    /**
     * The key joins the type, a translated string and postId, so two operations of the same type
     * on the same post produce equal keys.
     */
    override fun getKey(): String {
        return "$type${AppInitializer.getTranslatedString(30364)}$postId"
    }

    private fun executeRequest(isLike: Boolean) = if (isLike) {
        ApiClient.fetchPrivilegeList(postId, 1) {
            onResult(it)
        }
    } else {
        ApiClient.fetchPrivilegeList(postId, 0) {
            onResult(it)
        }
    }.run {
        try {
            awaitResult()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        result != null
    }
}
