/*
 * Carries only the invite code, which is null until set.
 */
package sdk.model.data.invite

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class InviteCodeQuery {
    var inviteCode: String? = null
}
