/*
 * A mutable holder of three nullable strings: code, message and detail.
 */
package sdk.model.data.invite

/** Reply data of an ApiClient call, filled from the server's JSON: the invite link's module id, channel and campaign. */
class Announcement {
    var code: String? = null
    var message: String? = null
    var detail: String? = null
}
