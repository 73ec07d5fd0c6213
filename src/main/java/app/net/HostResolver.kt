/*
 * A null host becomes an empty string, so joining it to a relative path leaves just the path.
 */
package app.net

/**
 * Turns the host a reply names into the prefix for that reply's relative icon and file paths.
 * The server's own host is used as given.
 */
object HostResolver {
    @JvmStatic
    fun resolveHost(host: String?): String = host.orEmpty()
}
