/*
 * A plain reply holder; elapsedTime returns serverTime unchanged, which is 0 until it is set.
 */
package app.remote.dto

/** Whether the user has checked in today, and the server's date. */
class CheckInResponse {
    var isSigned: Boolean = false
    var date: String? = null
    var serverTime: Long = 0

    fun elapsedTime(): Long = serverTime
}
