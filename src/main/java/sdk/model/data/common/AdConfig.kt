/*
 * A mutable holder. key, name and type are nullable strings, officialEmail defaults to empty, and
 * loginTypes holds the kind codes.
 */
package sdk.model.data.common

/**
 * Reply data of an ApiClient call, filled from the server's JSON: the log-in settings (host label
 * of the agreement links, the agreement and privacy pages, the contact e-mail and the log-in kinds
 * offered: 0 id, 1 Google, 2 Facebook).
 */
class AdConfig {
    var key: String? = null
    var name: String? = null
    var type: String? = null
    var officialEmail: String = ""
    var loginTypes: List<Int>? = null
}
