/*
 * Holds the account's check-in state in one shared instance and refreshes it from three server
 * calls. fetchSignInfo fills the sign flag, server time, date, status, and the shop and device
 * lists built from the resolved host. requestSign builds the primary reward, and loadAccount
 * builds the secondary reward from a token. Each of the three calls also writes date, so the
 * latest completed call decides it; requestSign and fetchSignInfo change it only on success, while
 * loadAccount changes it only when its response has data. applyResponse feeds a separate check-in
 * response into the same sign flag and date, and callers learn each result through a Boolean
 * callback that runs after the fields are written.
 */
package app.account

import app.BackgroundRes
import app.auth.settings.TimeTracker
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.module.ModuleManager
import app.net.HostResolver
import app.net.call.ApiClient
import app.net.call.result.FailureResult
import app.net.call.result.Response
import app.remote.model.CheckInDayItem
import app.remote.model.ContinuousSignItem
import app.remote.dto.CheckInResponse
import app.session2.SessionManager
import app.task.model.CheckInCalendarEntry
import app.task.model.ContinuousSignRewardInfo
import app.task.model.RewardInfo
import java.text.SimpleDateFormat

class AccountState {

    companion object {

        /**
         * Single shared instance; getInstance returns this same object, so every caller reads and
         * writes one set of fields.
         */
        @JvmField val instance = AccountState()

        fun getInstance(): AccountState = instance
    }

    // ---------- state ----------
    var devices: MutableList<ContinuousSignRewardInfo>? = null
        private set

    /**
     * Both lists are replaced with a fresh list on every fetchSignInfo success rather than
     * cleared, so a reference taken earlier keeps the previous contents; they stay null until the
     * first success.
     */
    var shops: MutableList<CheckInCalendarEntry>? = null
        private set

    /**
     * Resolved host root cached by fetchSignInfo and prefixed to every icon path in the shop and
     * device lists.
     */
    private var host: String? = null
    var status = 0
        private set

    var primary: RewardInfo? = null
        private set
    var secondary: RewardInfo? = null
        private set
    var lastError: FailureResult? = null
        private set
    /**
     * Written only through setNeedsSign, which stores the inverse of the value passed in.
     */
    private var needsSign = false
    var date = ""
        private set

    init {
        // 结果未被使用
        SimpleDateFormat(
            AppInitializer.getTranslatedString(30622)
        ).format(System.currentTimeMillis())
    }

    // ---------- public API ----------

    /** 判断是否需要签到（未签到，且并非会员与开关同时开启） */
    fun isSignRequired(): Boolean {
        // Example: needsSign true, member true, switch off gives true; with both member and switch
        // on the result is false whatever needsSign holds.
        val member = AccountManager.getInstance().isMember
        val flexible = SessionManager.getInstance().isEnabled
        return needsSign && !(member && flexible)
    }

    /**
     * 提交签到
     * @param onResult true = 成功，false = 失败
     */
    fun requestSign(onResult: (Boolean) -> Unit) {
        // The current date field is sent as the sign date, so a prior fetchSignInfo, loadAccount
        // or applyResponse decides which day is submitted.
        ApiClient.submitTestSign(date) { resp ->
            if (!resp.isSuccess) {
                lastError = resp.error
                onResult(false)
                return@submitTestSign
            }
            // A success without data reports failure but leaves lastError from any earlier call
            // untouched.
            if (resp.data == null) {
                onResult(false)
                return@submitTestSign
            }
            val data = resp.data
            setNeedsSign(data!!.needsSign)
            ModuleManager.getInstance().getModule(
                TimeTracker::class.java
            ).setStartMillis(data.serverTime)
            // Cleared first, so if building the new reward stops midway, primary is left null
            // rather than holding the previous reward.
            primary = null
            val node = data.deviceInfo
            val name = node?.name
            val h = HostResolver.resolveHost(data.host) + node!!.content
            val res: Int = BackgroundRes.DEFAULT
            // A missing size or type becomes 0 in the reward.
            val am = node.size ?: 0
            val mkm = node.type ?: 0
            primary = RewardInfo(name, h, res, am, mkm)
            date = data.signDate
            // The callback runs after the state above is updated, so it reads the new reward and
            // date.
            onResult(true)
        }
    }

    /**
     * 拉取签到状态配置
     * @param onResult true 成功
     */
    fun fetchSignInfo(onResult: (Boolean) -> Unit) {
        // Only a success carrying data updates state; any other response reports false and leaves
        // all fields and lastError as they were.
        ApiClient.fetchCouponList { resp ->
            if (resp.isSuccess && resp.data != null) {
                val d = resp.data
                setNeedsSign(d!!.needsSign)
                ModuleManager.getInstance().getModule(
                    TimeTracker::class.java
                ).setStartMillis(d.serverTime)
                // Resolved once here and stored, so both list builders below and later reads share
                // the same root.
                host = HostResolver.resolveHost(d.host)
                date = d.currentDayTime
                status = d.status
                // Shops need both the day items and their check-in codes; see buildShops for the
                // length rule.
                buildShops(d.shopItems, d.checkInStates, host)
                buildDevices(d.deviceItems, host)
                onResult(true)
            } else {
                onResult(false)
            }
        }
    }

    /**
     * 按 token 拉取奖励领取信息
     * @param onResult true 成功
     */
    fun loadAccount(token: String?, onResult: (Boolean) -> Unit) {
        ApiClient.fetchMyProfile(token) { resp ->
            lastError = resp.error
            // The error was copied before this check, so every response, successful or not,
            // replaces lastError with whatever it carries.
            if (!resp.isSuccess || resp.data == null) {
                onResult(false)
                return@fetchMyProfile
            }
            val d = resp.data!!
            val node = d.deviceInfo
            val name = node!!.name
            val h = HostResolver.resolveHost(d.host) + node.content
            val am = node.size ?: 0
            val mkm = node.type ?: 0
            // Unlike primary, the secondary reward always uses background 0 instead of
            // BackgroundRes.DEFAULT.
            secondary = RewardInfo(name, h, 0, am, mkm)
            date = d.receivedDate
            // The server timestamp goes to TimeTracker only after the reward and date are stored.
            ModuleManager.getInstance().getModule(TimeTracker::class.java)
                .setStartMillis(d.timestamp)
            onResult(true)
        }
    }

    private fun buildDevices(src: List<ContinuousSignItem>?, root: String?) {
        // A fresh list is assigned before the null check, so null input leaves an empty list
        // instead of the previous one.
        devices = ArrayList()
        if (src == null) return
        for (it in src) {
            devices!!.add(
                ContinuousSignRewardInfo(
                    it.continuousSignId,
                    it.continuousSignDays,
                    it.rewardName,
                    root + it.rewardIconPath,
                    BackgroundRes.DEFAULT,
                    it.rewardStatus
                )
            )
        }
    }

    private fun buildShops(items: List<CheckInDayItem>?, codes: List<Int>?, root: String?) {
        shops = ArrayList()
        // Items and codes are paired by index, so any null or a length mismatch yields an empty
        // list; for example 7 items with 6 codes gives no entries at all.
        if (items == null || codes == null || codes.size != items.size) return
        for (i in codes.indices) {
            shops!!.add(
                CheckInCalendarEntry(
                    items[i].day, codes[i], BackgroundRes.DEFAULT, root + items[i].iconPath
                )
            )
        }
    }

    fun applyResponse(respData: Response<CheckInResponse>) {
        if (respData.isSuccess) {
            // Success without data counts as signed, so needsSign becomes false; with data,
            // needsSign becomes the inverse of isSigned. Failed responses change nothing.
            setNeedsSign(if (respData.data != null) respData.data!!.isSigned else true)
            // A missing date blanks the date field, which requestSign then submits.
            updateDate(respData.data?.date ?: "")
        }
    }


    private fun setNeedsSign(need: Boolean) {
        // Stores the negation, so passing true clears needsSign and makes isSignRequired false.
        this.needsSign = !need
    }

    private fun updateDate(date: String) {
        this.date = date
    }

}
