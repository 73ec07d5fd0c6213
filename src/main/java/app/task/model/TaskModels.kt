/*
 * Holds type aliases only. Each short name is its Entity class, so code can mix both names freely.
 */
package app.task.model

// The task screens name these rows without the Entity suffix; they are the same classes.
typealias TaskInfo = TaskInfoEntity
typealias RewardInfo = RewardInfoEntity
typealias ContinuousSignRewardInfo = ContinuousSignRewardInfoEntity
typealias CheckInCalendarEntry = CheckInCalendarEntity
typealias AfInviteLinkConfig = AFInviteLinkConfigEntity
