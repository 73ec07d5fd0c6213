/*
 * Carries an invite code and an account id, both null until set.
 */
package sdk.model.data.invite

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class InviteBindQuery {
    var inviteCode: String? = null
    var accountId: String? = null
}
