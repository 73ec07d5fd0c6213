/*
 * Keeps one shared SessionManager, whose mutable settings other code reads and writes. Every
 * static accessor returns that same instance. setData stores the server's session data and turns
 * isInitialized on. onDataLoaded keeps the latest successful AdConfig, which the login-type checks
 * read. Registered as a DataManager, its initialize makes sure an install id exists in the
 * "session" preferences, and getOrCreateId returns that same id on every later call.
 */
package app.session2

import android.content.Context
import app.net.call.result.Response
import sdk.model.data.common.AdConfig
import app.data.manager.DataManager
import java.util.UUID

/**
 * Session-wide settings: the request settings that ApiClient reads on each call (list sizes, the
 * client's id and version), the session data the server hands on through [setData], and this
 * install's id.
 */
class SessionManager private constructor() : DataManager {
    /**
     * Each request setting starts at 20 until assigned. pageSize follows batchSize, so changing
     * batchSize also changes the page size.
     */
    var retryCount: Int = 20
    var batchSize: Int = 20
    /** The page size of the paged lists: the batch the list requests ask for. */
    val pageSize: Int get() = batchSize
    var fetchLimit: Int = 20
    /**
     * Null until set. sessionId reads clientVersion, so the two are null together.
     */
    var clientId: String? = null
    var clientVersion: String? = null
    /** Sessions started with the renew prompt on (MeViewModel compares it with the prompt's show limit). */
    var sessionCount: Int = 0
    /** The image picker's file provider authority, and the file name its avatar crop is written to in the cache. */
    var packageKey: String = ""
    var preferenceKey: String = "avatar.jpg"
    /** The version shown on the about and renew screens: the client's version. */
    val sessionId: String? get() = clientVersion

    var data: SessionData? = null
        private set
    /**
     * Only setData turns this on, and nothing here turns it off again.
     */
    var isInitialized = false
        private set
    var isTestMode = false
    var description: String = ""

    /** Whether the second attribution SDK runs, and the first one's key; set by the build. */
    var isOfflineOnly = false
    var storageKey: String = ""

    /** The device language is written right to left (rows put their label after the value). */
    val isSupported: Boolean
        get() = android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) == android.view.View.LAYOUT_DIRECTION_RTL

    /** On when the server's session data says so. */
    val isEnabled: Boolean
        get() = data?.enabled == true

    /** The log-in settings the server hands on (fetchAdConfig); null until loaded. */
    var currentData: AdConfig? = null
        private set

    fun onDataLoaded(context: Context, result: Response<AdConfig>) {
        // A failed or empty reply keeps the last loaded config, so the checks below keep their
        // earlier answers.
        if (result.isSuccess && result.data != null) currentData = result.data
    }

    /** Log-in kinds the server offers: zero the id log-in, one Google, two Facebook. */
    fun hasTypeZero(): Boolean = currentData?.loginTypes?.contains(0) == true
    fun hasTypeOne(): Boolean = currentData?.loginTypes?.contains(1) == true
    fun hasTypeTwo(): Boolean = currentData?.loginTypes?.contains(2) == true

    /** Hears when the remote configuration (SessionConfigManager) has loaded, with its ad settings if any. */
    interface StateListener {
        fun onDataUpdated(response: Response<app.remote.model.AdResponse?>)
    }

    fun setData(sessionData: SessionData) {
        data = sessionData
        // Turned on only together with storing data, which is non-null, so a true isInitialized
        // means data is set.
        isInitialized = true
    }

    /** This install's id, created once and kept in the app's preferences. */
    fun getOrCreateId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A stored id is returned at once, so only the first call on an install writes a new one.
        prefs.getString(KEY_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later call finds the id even before the write is done.
        prefs.edit().putString(KEY_ID, id).apply()
        return id
    }

    /** Registered with DataManagerRegistry under key 6; starting it makes sure the install id exists. */
    override fun initialize(context: Context) {
        getOrCreateId(context)
    }

    override fun getKey(): Int = 6

    /** The name of the encoded config asset; the commit has none. */
    fun getResultImageName(): String = ""

    companion object {
        /**
         * The preference file and key of the install id. Changing either makes existing installs
         * create a new id.
         */
        private const val PREFS = "session"
        private const val KEY_ID = "install_id"

        /**
         * JvmField exposes the instance to Java as a static field, beside getInstance,
         * getInstance2 and factory.getDefault, which all return this same object.
         */
        @JvmField
        val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance

        @JvmStatic
        fun getInstance2(): SessionManager = instance

        /** Callers reach the session as `SessionManager.factory.getDefault()`. */
        val factory get() = this
        /**
         * factory is the companion object itself, so factory.getDefault() ends here.
         */
        fun getDefault(): SessionManager = instance
    }
}
