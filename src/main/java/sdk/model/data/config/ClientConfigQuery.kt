/*
 * Carries the client version and id; both start null.
 */
package sdk.model.data.config

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ClientConfigQuery {
    var clientVersion: String? = null
    var clientId: String? = null
}
