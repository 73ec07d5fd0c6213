/*
 * Keeps one process-wide token slot, reached through getInstance.
 */
package signing

/** The token that signs this device's chat requests, as the server issued it (kept for the app's run). */
class SignTokenManager private constructor() {
    /**
     * Null until something stores a token; a later store replaces it.
     */
    var token: String? = null

    companion object {
        private val instance = SignTokenManager()

        @JvmStatic
        fun getInstance(): SignTokenManager = instance
    }
}
