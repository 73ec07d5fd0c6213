/*
 * A mutable holder. The check-in day items, per-day states and continuous-sign items arrive as
 * three separate nullable lists, alongside the server time and today's date string.
 */
package sdk.model.data.task

import app.remote.model.CheckInDayItem
import app.remote.model.ContinuousSignItem

/** Reply data of an ApiClient call, filled from the server's JSON: the check-in state and calendar. */
class CouponList {
    var needsSign: Boolean = false
    var serverTime: Long = 0
    var host: String? = null
    var currentDayTime: String = ""
    var status: Int = 0
    var shopItems: List<CheckInDayItem>? = null
    var checkInStates: List<Int>? = null
    var deviceItems: List<ContinuousSignItem>? = null
}
