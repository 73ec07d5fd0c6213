/*
 * A process-wide singleton with key 2 that groups the current-account state (CurrentAccount) and
 * the list of seen account ids (AccountHistory). It forwards lifecycle calls to both, account data
 * first. Incoming account results go through updateAccount or updateAndPost, and both record
 * history before updating the current account. updateAndPost also posts the resulting currentUser
 * to the user holder. Membership checks read CurrentAccount fields, SessionClock and the wallet
 * balance.
 */
package app.data.account

import app.wallet.WalletRepository
import android.content.Context
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.data.manager.AppStartListener
import app.data.manager.DataManager
import app.data.manager.DataManagerRegistry
import app.module.lifecycle2.SessionClock
import app.net.call.result.FailureResult
import app.remote.model.DetailedItem
import app.util.TimeUtils

class AccountManager : AppStartListener, DataManager {

    private val userLiveData = h.o.a.a.a.b<DetailedItem?>()
    private val user: h.o.a.a.a.b<DetailedItem?>

    val accountData: CurrentAccount
    val accountHistory: AccountHistory

    companion object {
        @JvmField
        val instance = AccountManager()
        @JvmStatic
        fun getInstance(): AccountManager {
            return instance
        }
    }

    init {
        user = userLiveData
        accountData = CurrentAccount()
        accountHistory = AccountHistory()
    }

    override fun initialize(context: Context) {
        accountData.initialize(context)
        accountHistory.initialize(context)
    }

    override fun onAppStart(context: Context) {
        accountData.onAppStart(context)
        accountHistory.onAppStart(context)
    }

    override fun getKey(): Int {
        return 2
    }

    fun clearAccount() {
        accountData.clearFlags()
    }

    fun getAppComponent(): BaseApplication {
        val context = DataManagerRegistry.getInstance()
        return context.getAppContext()
    }

    fun getUser(): DetailedItem? {
        return accountData.currentUser
    }

    fun getProfile(): FailureResult? {
        return accountData.currentProfile
    }

    fun getCacheTime(): Long {
        // Time comes from SessionClock's totalElapsed, not the system clock, and isMemberValid
        // compares expiry timestamps against this value.
        return SessionClock.getInstance().totalElapsed
    }

    val accountName: String?
        get() = accountData.accountName

    val accountId: String?
        get() = accountData.accountId

    fun getUserLiveData(): h.o.a.a.a.b<DetailedItem?> {
        return user
    }

    fun getExpireText(): String {
        // With no current user, the timestamp falls back to 0 before formatting.
        val timestamp = accountData.currentUser?.timestamp ?: 0L
        return TimeUtils.formatTimestamp(AppInitializer.getTranslatedString(30621), timestamp)
    }

    val isMember: Boolean
        get() = accountData.isMember

    /** True once the user holds diamonds (the wallet's last known balance). */
    val isDiamondActive: Boolean
        get() = WalletRepository.getInstance().diamondCount > 0

    val memberFlags: Map<Int, Boolean>
        get() = accountData.memberFlags

    /**
     * This is true only when expiry is after the clock value and quantity is 2. Timestamp 5000,
     * clock 4000 and quantity 2 give true; quantity 1 or clock 6000 give false. With no user,
     * expiry is 0, so this is false for any non-negative clock.
     */
    val isMemberValid: Boolean get() {
        val currentTime = getCacheTime()
        val expiresAt = accountData.currentUser?.timestamp ?: 0L
        val userType = accountData.currentUser?.quantity ?: 0
        return expiresAt > currentTime && userType == 2
    }

    fun updateAndPost(isCachedData: Boolean, data: DetailedItem?, error: FailureResult?) {
        accountHistory.recordAccount(getAppComponent(), isCachedData, data, error)
        accountData.updateAccount(getAppComponent(), isCachedData, data, error)
        // Posts whatever currentUser holds after the update, which is unchanged when
        // CurrentAccount skipped the data.
        userLiveData.postValue(accountData.currentUser)
    }

    fun updateAccount(isCachedData: Boolean, data: DetailedItem?, error: FailureResult?) {
        accountHistory.recordAccount(getAppComponent(), isCachedData, data, error)
        accountData.updateAccount(getAppComponent(), isCachedData, data, error)
    }

}
