/*
 * All four fields are nullable, so a missing amount or kind reads as null, not 0.
 */
package sdk.model.data.task

/** The reward a check-in or task gave: its name, icon path (content), amount (size) and kind (type). */
class RewardItem {
    var name: String? = null
    var content: String? = null
    var size: Int? = null
    var type: Int? = null
}
