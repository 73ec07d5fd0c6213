/*
 * Reads the saved third-party sign-in ids from the tertiary settings store on each access, through
 * one shared instance.
 */
package app.lib.login.history

import app.base.AppHelper
import app.core.resources.AppInitializer

/**
 * The last third-party log-in, as LoginMessages.updateThirdLoginBinding keeps it (only the latest
 * kind's id is kept): [sessionKey] is the Facebook id (30062), [accessToken] the Google id (30061).
 */
class LoginHistory private constructor() {

    /**
     * The store is looked up on every read, so it always follows the app object's current
     * settings.
     */
    private val store get() = AppHelper.getInstance().app.settingsTertiary

    /**
     * Keys come from the string bundle by number. When a key is absent, the read yields the
     * empty-string default passed here.
     */
    val sessionKey: String?
        get() = store.getString(AppInitializer.getTranslatedString(30062), "")

    val accessToken: String?
        get() = store.getString(AppInitializer.getTranslatedString(30061), "")

    companion object {
        val instance = LoginHistory()
    }
}
