/*
 * Holds one shared sign-in state and routes each log-in kind to its ApiClient call. The server's
 * token lives in HeaderConfig's Authorization header, which every readiness check reads, while an
 * in-memory visitor flag tells visitor sessions from linked ones. login tries third-party ids
 * first and falls back to the session in requestParams; syncAccount checks the token with the
 * server, and logout clears the header and parameters.
 */
package app.auth

import app.data.prefs.PreferenceStore
import app.analytics.payload.ReportPayload
import app.net.call.ApiClient
import app.net.call.result.Response
import sdk.api.header.HeaderConfig
import sdk.model.data.user.LoginRequestEntity

/**
 * The log-in side of the account: the parameters of the next log-in ([requestParams]) and the
 * requests that sign in, check and end the session the server issued.
 */
class AccountManager private constructor() {

    /** Filled by the login screens before a log-in; exactly one kind of account is set. */
    var requestParams = ReportPayload()

    private var prefs: PreferenceStore? = null
    /**
     * Set to true only when syncProfile succeeds and to false on a successful login or on logout;
     * it is kept only in memory, so each new process starts with false.
     */
    private var visitor = false
    private var nickname: String? = null
    private var avatar: String? = null

    fun setSharedPrefs(prefs: PreferenceStore) {
        this.prefs = prefs
    }

    /** True while the server's session token is held. */
    fun isTokenValid(): Boolean = !HeaderConfig.headers()["Authorization"].isNullOrEmpty()

    /**
     * Like isAutoLoginEnabled, this just returns isTokenValid: true once the Authorization header
     * is present and non-empty.
     */
    fun isAccountReady(): Boolean = isTokenValid()

    fun isAutoLoginEnabled(): Boolean = isTokenValid()

    /** A signed-in account that is not a visitor's. */
    fun hasCompleteProfile(): Boolean = isTokenValid() && !visitor

    /** A visitor must still link an account. */
    fun needsProfile(): Boolean = isTokenValid() && visitor

    /** The account's binding expiry; none is kept, so a new binding is always recorded. */
    fun getExpireTime(): Long = 0L

    fun setNickname(name: String?) {
        nickname = name
    }

    fun setAvatar(url: String?) {
        avatar = url
    }

    /**
     * Signs in: a Google ([googleId]) or Facebook ([facebookId]) account through the third-party
     * log-in, otherwise the id and password in [requestParams]'s session.
     */
    fun login(idType: Int, platform: String?, googleId: String?, facebookId: String?, onResult: (Response<Boolean>) -> Unit) {
        // Either third-party id takes priority over the id log-in. A null side goes out as an
        // empty string, so a Google-only log-in sends an empty Facebook id.
        if (googleId != null || facebookId != null) {
            ApiClient.loginWithThirdParty(facebookId ?: "", googleId ?: "") { result ->
                if (result.isSuccess) visitor = false
                // Passes on only the success flag and the error of the third-party result.
                onResult(Response(result.isSuccess, result.isSuccess, result.error))
            }
            // Stops here so the id log-in below does not also run.
            return
        }
        // With no session, account and credential go out as null, while loginType still carries
        // idType.
        val session = requestParams.session
        val entity = LoginRequestEntity().apply {
            account = session?.sessionId
            credential = session?.region
            loginType = idType
        }
        ApiClient.login(null, entity) { result ->
            if (result.isSuccess) visitor = false
            onResult(result)
        }
    }

    /**
     * Links a Google (provider 1, its id in [userName]) or Facebook (provider 0, its id in
     * [deviceId]) account through the third-party log-in; [backendTokenId] names the platform.
     */
    fun submitVerification(providerId: Int, backendTokenId: String, userName: String?, deviceId: String?, onResult: (Response<Boolean>) -> Unit) =
        login(providerId, backendTokenId, userName, deviceId, onResult)

    /** Visitor sign-up: the server opens a new visitor account. */
    fun syncProfile(onResult: (Response<Boolean>) -> Unit) {
        // A failed sign-up leaves the previous visitor flag unchanged.
        ApiClient.quickLogin(null, nickname, avatar, null) { result ->
            if (result.isSuccess) visitor = true
            onResult(result)
        }
    }

    /** Checks the held session with the server (the start's fast log-in). */
    fun checkPermission(onResult: (Response<Boolean>) -> Unit) = syncAccount(onResult)

    fun refreshPermission(onResult: (Response<Boolean>) -> Unit) = syncAccount(onResult)

    /** Reads the signed-in account's settings; fails when the server refuses the session. */
    fun syncAccount(onResult: (Response<Boolean>) -> Unit) {
        // When no token is held, it answers failure at once without a network call.
        if (!isTokenValid()) {
            onResult(Response(false, false, null))
            return
        }
        ApiClient.fetchUserSettings(null) { result ->
            onResult(Response(result.isSuccess, result.isSuccess, result.error))
        }
    }

    /** Drops the session; the next start shows the log-in screens. */
    fun logout(onResult: (Response<Boolean>) -> Unit) {
        // Clearing the header makes isTokenValid, and every check built on it, return false.
        HeaderConfig.setAuthorization(null)
        visitor = false
        requestParams = ReportPayload()
        // Always reports success, since nothing above can fail.
        onResult(Response(true, true, null))
    }

    companion object {
        /**
         * Created eagerly with the companion; the private constructor makes this the only
         * instance.
         */
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance(): AccountManager = instance
    }
}
