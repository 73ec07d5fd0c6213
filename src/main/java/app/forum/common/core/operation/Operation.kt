/*
 * Base of the actions that OperationExecutor queues and deduplicates by getKey.
 */
package app.forum.common.core.operation

/**
 * One forum action (like or unlike a post or comment) that OperationExecutor runs off the main
 * thread. [type] names the action: 50001/50002 like/unlike a post, 50003/50004 like/unlike a comment.
 */
abstract class Operation(val type: Int, val timestamp: Long) {

    /** Sends the action; true when it got a result. */
    abstract fun execute(): Boolean

    /** Actions with equal keys are the same action on the same item. */
    abstract fun getKey(): String

    protected fun checkType(type: Int) {
        // Throws IllegalArgumentException for any type outside 50001..50004. The constructor does
        // not call it, so a subclass that wants the check calls it itself.
        require(type in 50001..50004) { "unknown forum action $type" }
    }
}
