/*
 * Keeps the one shared set of request listeners, which is only changed under the dispatcher's
 * lock.
 */
package sdk.transport.request

/** Hands each request's outcome to the listeners registered with it. */
class RequestDispatcher private constructor() {
    /**
     * Keeps registration order; adding a listener that is already present changes nothing, and
     * removing an absent one is a no-op.
     */
    private val listeners = LinkedHashSet<RequestListener>()

    @Synchronized
    fun addListener(listener: RequestListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: RequestListener) {
        listeners.remove(listener)
    }

    companion object {
        private val instance = RequestDispatcher()

        @JvmStatic
        fun getInstance(): RequestDispatcher = instance
    }
}

/** A listener of RequestDispatcher. */
interface RequestListener
