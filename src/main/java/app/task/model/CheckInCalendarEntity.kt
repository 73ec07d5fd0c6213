/*
 * One calendar day; its check-in state and remote icon can change in place.
 */
package app.task.model

data class CheckInCalendarEntity (
    val day: Int,
    var checkInState: Int,
    val rewardIconResId: Int,
    var rewardIcon: String?
)
