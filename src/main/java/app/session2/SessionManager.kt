package app.session2

/**
 * Session-wide request settings that ApiClient reads on each call: list sizes, the client's id
 * and version.
 */
class SessionManager private constructor() {
    var retryCount: Int = 20
    var batchSize: Int = 20
    var fetchLimit: Int = 20
    var clientId: String? = null
    var clientVersion: String? = null

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
