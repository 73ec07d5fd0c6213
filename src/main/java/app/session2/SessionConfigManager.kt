/*
 * Builds the shared session data from the server's task config and tells listeners when the fetch
 * has finished. A successful reply becomes a new SessionData that replaces the old one. A failed
 * reply leaves data as it was. Either way the manager is marked initialized, and every listener in
 * the shared list hears the outcome. Code adds listeners through the live list that getListeners
 * returns.
 */
package app.session2

import android.content.Context
import app.mobile.client.config.AppConfig
import app.mobile.client.net.SessionManager as RequestSession
import app.net.call.ApiClient
import app.net.call.result.Response
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The remote configuration read at start: the request keys it hands to the request session
 * (AppConfig), and the session data the server hands on. [initialize] asks the server once; when
 * the answer is in, successful or not, the configuration counts as initialized and each
 * [SessionManager.StateListener] hears of it.
 */
class SessionConfigManager private constructor() : AppConfig() {
    /**
     * Copy-on-write, so a listener added or removed while the callback loops runs without breaking
     * the loop. The loop sees the list as it stood when the loop began.
     */
    private val listeners: MutableList<SessionManager.StateListener> = CopyOnWriteArrayList()

    var data: SessionData? = null
        private set

    /**
     * Volatile, so a read of isInitialized on any thread sees the write made in the fetch
     * callback.
     */
    @Volatile
    private var initialized = false

    fun getListeners(): MutableList<SessionManager.StateListener> = listeners

    fun isInitialized(): Boolean = initialized

    fun setData(sessionData: SessionData) {
        data = sessionData
    }

    fun initialize(context: Context) {
        ApiClient.fetchTaskConfig { response ->
            if (response.isSuccess) {
                // A missing payload falls back to an empty label and enabled false.
                val label = response.data?.label ?: ""
                val sessionData = SessionData()
                sessionData.label = label
                sessionData.enabled = response.data?.isEnabled() ?: false
                // Joins the host that RequestSession resolves for the label with the settings'
                // street text. For example, host "h/" and street "s" give "h/s".
                sessionData.value = RequestSession.resolveHost(label) + response.data?.settings?.street
                setData(sessionData)
            }
            // Set whether or not the fetch succeeded, so isInitialized says an answer came, not
            // that data exists.
            initialized = true
            // The task config carries no ad settings, so listeners get the outcome without them.
            for (listener in listeners) listener.onDataUpdated(Response(response.isSuccess, null, response.error))
        }
    }

    companion object {
        /**
         * Created once with the class, so getInstance always returns the same object.
         */
        private val instance = SessionConfigManager()

        @JvmStatic
        fun getInstance(): SessionConfigManager = instance
    }
}
