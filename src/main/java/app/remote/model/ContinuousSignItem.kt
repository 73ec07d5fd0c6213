/*
 * A plain holder of one streak reward; its numbers default to 0 and its strings to null.
 */
package app.remote.model

/** One streak reward (3, 7 or 15 days of check-in). */
class ContinuousSignItem {
    var continuousSignId: String? = null
    var continuousSignDays: Int = 0
    var rewardName: String? = null
    var rewardIconPath: String? = null
    var rewardStatus: Int = 0
}
