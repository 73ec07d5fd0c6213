/*
 * Data holder pairing an icon value with a rule text.
 */
package app.invite.model

data class InvitationRuleEntity(
    val invitationRuleIcon: Int,
    val invitationRuleText: String
)
