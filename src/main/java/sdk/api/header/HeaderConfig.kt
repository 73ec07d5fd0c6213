/*
 * Holds the shared request headers in one process-wide map. Each setter writes a fixed header
 * name, and headers() returns a copy, so callers never hold the live map.
 */
package sdk.api.header

/**
 * The headers every request carries: the signed-in account, the session key, the device locale and
 * the keys and version label of the app's configuration. Unset headers are left out.
 */
object HeaderConfig {
    /**
     * The map keeps insertion order, so headers come out in the order they were first set; setting
     * an existing name again keeps its place.
     */
    private val values = LinkedHashMap<String, String>()

    @JvmStatic fun setAuthorization(value: String?) = put("Authorization", value)
    @JvmStatic fun setSessionKey(value: String?) = put("Session-Key", value)
    @JvmStatic fun setLanguage(value: String?) = put("Language", value)
    @JvmStatic fun setCountry(value: String?) = put("Country", value)
    @JvmStatic fun setHeaderKey(value: String?) = put("Header-Key", value)
    @JvmStatic fun setPrimaryKey(value: String?) = put("Primary-Key", value)
    @JvmStatic fun setSecondaryKey(value: String?) = put("Secondary-Key", value)
    @JvmStatic fun setFallbackKey(value: String?) = put("Fallback-Key", value)
    @JvmStatic fun setVersionLabel(value: String?) = put("Version", value)

    /** The headers set so far, by name. */
    @JvmStatic
    @Synchronized
    fun headers(): Map<String, String> = LinkedHashMap(values)

    /**
     * Both put and headers() lock the same object, so concurrent setters and readers don't
     * interleave.
     */
    @Synchronized
    private fun put(name: String, value: String?) {
        if (value.isNullOrEmpty()) values.remove(name) else values[name] = value
    }
}
