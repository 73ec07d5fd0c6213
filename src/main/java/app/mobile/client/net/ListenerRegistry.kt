/*
 * One process-wide mutable list of request listeners; clear empties it in place, so anyone holding
 * the list sees the change.
 */
package app.mobile.client.net

import sdk.transport.request.RequestListener

/** The request listeners that SessionManager keeps attached to the dispatcher. */
object ListenerRegistry {
    val listeners: MutableList<RequestListener> = ArrayList()

    fun clear() {
        listeners.clear()
    }
}
