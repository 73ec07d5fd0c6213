/*
 * A single flag that stays false until the parsed reply sets it.
 */
package sdk.model.data.comment

/** Reply data of an ApiClient call, filled from the server's JSON: whether the reply is now marked read. */
class ReplyDetail {
    var isDeleted: Boolean = false
}
