/*
 * A plain holder: day starts at 0 and iconPath at null.
 */
package app.remote.model

/** One day of the check-in calendar. */
class CheckInDayItem {
    var day: Int = 0
    var iconPath: String? = null
}
