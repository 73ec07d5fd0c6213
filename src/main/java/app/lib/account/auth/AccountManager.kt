/*
 * Holds one nullable token in a single shared instance. It starts null and is kept in memory only.
 */
package app.lib.account.auth

/**
 * The invitation code the splash is redeeming for this install, kept while the server checks it
 * and dropped when the server refuses it.
 */
class AccountManager private constructor() {
    var backendToken: String? = null

    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance(): AccountManager = instance
    }
}
