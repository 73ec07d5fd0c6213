/*
 * A plain mutable body; its string fields stay null until the caller fills them.
 */
package sdk.model.data.billing

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class GoogleOrderQuery {
    var accountId: String? = null
    var enabled: Boolean = false
    var googleOrderJson: String? = null
}
