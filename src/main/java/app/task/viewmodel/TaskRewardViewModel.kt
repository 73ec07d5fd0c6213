/*
 * Builds the two fixed lists for the reward screen: five rule rows, each pairing a BackgroundRes
 * icon with a translated string, and two notice rows, each pairing a translated caption with
 * SyncStore's title or label. Both builders clear their backing list first, so repeated calls
 * never duplicate rows. They return that same list object, so an earlier result changes when the
 * builder runs again.
 */
package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.BackgroundRes
import app.account.SyncStore
import app.core.resources.AppInitializer
import app.invite.model.InvitationNoticeEntity
import app.invite.model.InvitationRuleEntity

class TaskRewardViewModel : ViewModel() {
    private val taskRepository = SyncStore.instance
    private val rewardItems = mutableListOf<InvitationRuleEntity>()
    private val claimItems = mutableListOf<InvitationNoticeEntity>()

    fun buildRewardItems(): List<InvitationRuleEntity> {
        rewardItems.clear()
        // Rows are added in icon order from 1 to 5, and that is the order returned.
        rewardItems.add(
            InvitationRuleEntity(
                BackgroundRes.inviteRuleIcon1,
                AppInitializer.getTranslatedString(60483)
            )
        )
        rewardItems.add(
            InvitationRuleEntity(
                BackgroundRes.inviteRuleIcon2,
                AppInitializer.getTranslatedString(60484)
            )
        )
        rewardItems.add(
            InvitationRuleEntity(
                BackgroundRes.inviteRuleIcon3,
                AppInitializer.getTranslatedString(60485)
            )
        )
        rewardItems.add(
            InvitationRuleEntity(
                BackgroundRes.inviteRuleIcon4,
                AppInitializer.getTranslatedString(60486)
            )
        )
        rewardItems.add(
            InvitationRuleEntity(
                BackgroundRes.inviteRuleIcon5,
                AppInitializer.getTranslatedString(60487)
            )
        )
        return rewardItems
    }

    fun buildClaimItems(): List<InvitationNoticeEntity> {
        claimItems.clear()
        // title and label are read at call time, so the rows show SyncStore's values as they are
        // when this runs.
        claimItems.add(
            InvitationNoticeEntity(
                AppInitializer.getTranslatedString(60488),
                taskRepository.title
            )
        )
        claimItems.add(
            InvitationNoticeEntity(
                AppInitializer.getTranslatedString(60489),
                taskRepository.label
            )
        )
        return claimItems
    }
}
