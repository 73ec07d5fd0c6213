/*
 * Singleton that keeps a count and a goods id taken from the reward-center fetch, along with the
 * account id they were loaded for. getInstance registers it with DataManagerRegistry, and
 * initialize clears it. load builds the request and runs it only when refresh is true. Its
 * callback fills the state only on success. isLoaded ties the state to one account by resetting it
 * when the cached id no longer matches. applyInfo overwrites the count from an EpisodeAccess
 * payload.
 */
package app.store

import android.content.Context
import android.text.TextUtils
import sdk.model.data.user.goods.EpisodeAccess
import app.data.account.AccountManager
import app.data.manager.DataManager
import app.data.manager.DataManagerRegistry
import app.net.call.ApiClient
import app.net.call.result.Response
import app.remote.model.ClientInfo
import app.sync.query.ItemList

object PropsRepository : DataManager {

    var selectedCount = 0
        private set
    private val validTypes = listOf(0, 1, 2)

    var goodsId: String = ""
        private set
    /**
     * Account id captured by refresh; empty means no account is bound yet.
     */
    private var cachedKey: String = ""
    private var loaded = false

    /**
     * Registers with DataManagerRegistry on each call and returns the same object.
     */
    fun getInstance(): PropsRepository {
        DataManagerRegistry.getInstance().register(this)
        return this
    }

    override fun initialize(context: Context) {
        reset()
    }

    override fun getKey(): Int = 8

    fun reset() {
        selectedCount = 0
        goodsId = ""
        loaded = false
        cachedKey = ""
    }

    /**
     * cachedKey and loaded are set as soon as load returns, not when its callback runs.
     */
    fun refresh(refresh: Boolean, callback: ((Response<ItemList>) -> Unit)?) {
        load(refresh, callback)
        cachedKey = AccountManager.getInstance().accountId ?: ""
        loaded = true
    }

    fun isValidType(type: Int): Boolean {
        for (i in validTypes) {
            if (type == i) return true
        }
        return false
    }

    /**
     * Example: cachedKey "a" and accountId "b" reset everything, so this returns false until
     * refresh runs again.
     */
    fun isLoaded(): Boolean {
        val key1: String = cachedKey
        val key2 = AccountManager.getInstance().accountId
        if (TextUtils.isEmpty(key1) || !TextUtils.equals(key1, key2)) {
            reset()
        }
        return loaded
    }

    /**
     * With refresh false the request is built but not executed, so callback is not invoked.
     */
    fun load(refresh: Boolean = false, callback: ((Response<ItemList>) -> Unit)?) {
        val job = ApiClient.fetchRewardCenter {
            if (it.isSuccess) {
                val list = it.data ?: ArrayList<ClientInfo>()
                // Counts entries whose sdkVersion is 2 and keeps the last one's goodsId. For
                // example, versions [2, 1, 2] give count 2 and the third entry's id; a null or
                // empty list gives 0 and "".
                var id: String = ""
                var count = 0
                if (list.isNotEmpty()) {
                    for (info in list) {
                        if (info.sdkVersion == 2) {
                            id = info.goodsId
                            count++
                        }
                    }
                }
                selectedCount = count
                goodsId = id
            }
            // Runs on failure too, while the earlier values stay.
            callback?.invoke(it)
        }

        if (refresh) {
            job.execute()
        }
    }

    /**
     * A null payload changes nothing, and goodsId is never touched here.
     */
    fun applyInfo(payload: EpisodeAccess?) {
        payload?.let {
            selectedCount = it.count
        }
    }
}
