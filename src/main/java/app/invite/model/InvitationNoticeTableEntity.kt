/*
 * Plain data holder pairing a rules text with a points-reward text.
 */
package app.invite.model

data class InvitationNoticeTableEntity(
    val rulesText: String,
    val pointsRewardText: String,
)
