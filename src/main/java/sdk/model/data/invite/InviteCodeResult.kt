package sdk.model.data.invite

/** Reply data of an ApiClient call, filled from the server's JSON. */
class InviteCodeResult {
    /** How many accounts hand out the code: 1 when it is valid. */
    var count: Int = 0
}
