/*
 * A singleton that answers whether each of two log-in kinds is on by asking SessionManager afresh
 * on every call, so the answers follow its current state.
 */
package app.config

import app.session2.SessionManager

/** Which third-party log-ins this install offers: the kinds the server's log-in settings list. */
class LoginConfig private constructor() {
    fun isGoogleLoginEnabled(): Boolean = SessionManager.getInstance().hasTypeOne()

    fun isFacebookLoginEnabled(): Boolean = SessionManager.getInstance().hasTypeTwo()

    companion object {
        private val instance = LoginConfig()

        @JvmStatic
        fun getInstance(): LoginConfig = instance
    }
}
