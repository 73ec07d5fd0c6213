package app.remote.model

/** One invited user. */
class RecordData {
    var avatarPath: String? = null
    var userName: String? = null
    var userId: String? = null
    var registerTime: Long = 0
}
