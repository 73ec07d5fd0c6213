/*
 * isActive starts false; name and description are nullable.
 */
package sdk.model.data.invite

/** Reply data of an ApiClient call, filled from the server's JSON: the invite campaign. */
class InviteInfo {
    var isActive: Boolean = false
    var name: String? = null
    var description: String? = null
}
