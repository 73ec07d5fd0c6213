/*
 * Pairs one worker thread with a set of keys in flight.
 */
package app.forum.common.core.operation

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Runs forum actions one after another on a background thread. An action whose key is already
 * waiting or running is dropped, so a repeated tap sends it once.
 */
object OperationExecutor {
    private val worker = Executors.newSingleThreadExecutor()
    private val pending = ConcurrentHashMap.newKeySet<String>()

    fun execute(operation: Operation) {
        val key = operation.getKey()
        // add is atomic and returns false when the key is already present, so racing taps enqueue
        // only one task.
        if (!pending.add(key)) return
        worker.execute {
            try {
                operation.execute()
            } finally {
                // Runs even if execute throws, so a failed action can be sent again.
                pending.remove(key)
            }
        }
    }
}
