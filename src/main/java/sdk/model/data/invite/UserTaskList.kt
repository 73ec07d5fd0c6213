/*
 * A mutable holder with nullable invitee records, a host string that defaults to empty, and a
 * timestamp.
 */
package sdk.model.data.invite

import app.remote.model.RecordData

/** Reply data of an ApiClient call, filled from the server's JSON: the users this user invited. */
class UserTaskList {
    var records: List<RecordData>? = null
    var host: String = ""
    var timestamp: Long = 0
}
