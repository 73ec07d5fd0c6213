/*
 * Holds three nullable invite-link settings: module id, channel and campaign.
 */
package app.task.model

data class AFInviteLinkConfigEntity(
    val afInviteModuleId: String?,
    val afInviteChannel: String?,
    val afInviteCampaign: String?
)
