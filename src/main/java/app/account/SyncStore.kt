/*
 * Caches invite-related data in one shared instance: a link config, activity settings, a reward
 * record list and an invited-user list, each filled by its own independent server fetch. Every
 * fetch writes its fields only on a successful response and then reports success or failure
 * through the Boolean callback, so the UI reads the public fields after a true result. The two
 * lists stay the same objects and are refilled in place, so holders of a reference see the new
 * contents.
 */
package app.account

import app.invite.model.InvitedUserEntity
import app.invite.model.InviteRewardDetailEntity
import app.net.HostResolver
import app.net.call.ApiClient
import app.remote.model.RecordData
import app.task.model.AfInviteLinkConfig

class SyncStore {

    companion object {
        @JvmField val instance = SyncStore()

        fun getInstance(): SyncStore {
            return instance
        }
    }

    var config: AfInviteLinkConfig? = null
        private set

    // UI 数据
    var enabled = true
        private set
    var title = ""
        private set
    var label = ""
        private set
    val entries = mutableListOf<InviteRewardDetailEntity>()
    val items = mutableListOf<InvitedUserEntity>()

    var syncTime = 0L
        private set

    /**
     * 拉取分享配置，成功后回调
     */
    fun fetchConfig(onResult: (Boolean) -> Unit) {
        // On success the config is rebuilt even when data is null, giving a config whose three
        // fields are all null.
        ApiClient.fetchAnnouncements { resp ->
            if (resp.isSuccess) {
                val it = resp.data
                config = AfInviteLinkConfig(it?.code, it?.message, it?.detail)
                onResult(true)
            } else {
                onResult(false)
            }
        }
    }

    /**
     * 拉取活动配置，成功后回调
     */
    fun fetchSettings(onResult: (Boolean) -> Unit) {
        ApiClient.fetchInviteInfo { resp ->
            if (resp.isSuccess) {
                val data = resp.data
                // A successful response without data turns the activity off and blanks title and
                // label.
                enabled = data?.isActive ?: false
                title = data?.name ?: ""
                label = data?.description ?: ""
                onResult(true)
            } else {
                onResult(false)
            }
        }
    }

    /**
     * 拉取最新记录条目，成功后回调
     */
    fun fetchEntries(onResult: (Boolean) -> Unit) {
        ApiClient.fetchGoodsList { resp ->
            if (resp.isSuccess) {
                // Cleared before the null check, so a success without data leaves an empty list
                // and still reports true.
                entries.clear()
                resp.data?.forEach {
                    entries.add(
                        InviteRewardDetailEntity(
                            it.username,
                            it.userId,
                            it.rewardPoint,
                            it.rewardReceivedTime
                        )
                    )
                }
                onResult(true)
            } else {
                onResult(false)
            }
        }
    }

    /**
     * 拉取邀请用户列表，成功后回调
     */
    fun fetchItems(onResult: (Boolean) -> Unit) {
        ApiClient.fetchUserTaskList { resp ->
            if (!resp.isSuccess) {
                onResult(false)
                return@fetchUserTaskList
            }
            resp.data?.apply {
                // With records null the previous items are kept, but syncTime is still taken from
                // the response.
                if (records != null) {
                    buildItems(host, records!!)
                }
                syncTime = timestamp
            }
            // Reported as success even when data is null, in which case items and syncTime stay
            // unchanged.
            onResult(true)
        }
    }

    /**
     * Clears items and refills the same list; each avatar is the resolved host root joined with
     * the record's avatar path, and the host is resolved again for every record.
     */
    private fun buildItems(host: String, list: List<RecordData>) {
        items.clear()
        list.forEach {
            items.add(
                InvitedUserEntity(
                    userAvatar = HostResolver.resolveHost(host) + it.avatarPath,
                    userName = it.userName,
                    userId = it.userId,
                    registerTime = it.registerTime
                )
            )
        }
    }

}
