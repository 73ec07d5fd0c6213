/*
 * Process-wide listener list; post calls each registered lambda synchronously, in registration
 * order.
 */
package kl.smxb.common.event.bus

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each posted event to the listeners registered at that time, on the posting thread.
 */
object EventBus {
    private val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

    fun register(listener: (Any) -> Unit) {
        listeners.add(listener)
    }

    fun unregister(listener: (Any) -> Unit) {
        listeners.remove(listener)
    }

    fun post(event: Any) {
        // The loop walks a snapshot, so listeners added or removed during a post take effect from
        // the next post.
        for (listener in listeners) listener(event)
    }
}
