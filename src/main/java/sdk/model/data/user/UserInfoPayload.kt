/*
 * info is nullable. Inside it, gender is an Int?, so an unchanged gender can stay null rather than
 * becoming 0.
 */
package sdk.model.data.user

/** Body of ApiClient.updateUserInfo: the account id and the profile fields to change. */
class UserInfoPayload {
    var accountId: String? = null
    var info: Info? = null

    /** Profile fields; the ones left null are not changed. */
    class Info {
        var nickname: String? = null
        var avatar: String? = null
        var gender: Int? = null
        var birthday: String? = null
    }
}
