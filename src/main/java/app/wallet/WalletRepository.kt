/*
 * Holds the user's points and diamond counts in two in-memory caches behind a singleton and
 * refreshes them from ApiClient.fetchNotificationSettings. toBalance turns the Response<TimeRange>
 * into a Response<UserBalance>, taking start as points and end as diamond, and onAppPropertyResp
 * writes both counts. fetchBalance also marks keys 1 and 2 as pending in the cache map, and every
 * handled response removes them again. fetchBalanceStatus takes the same path without marking the
 * keys and also reports success as a Boolean.
 */
package app.wallet

import app.net.call.ApiClient
import app.net.call.result.Response
import app.sync.query.TimeRange
import app.wallet.cache.DiamondCache
import app.wallet.cache.PointsCache
import app.wallet.model.UserBalance
import app.wallet.model.UserDiamond
import app.wallet.model.UserPoints

class WalletRepository {

    private val cache = HashMap<Int, Any>()
    private val pointsCache = PointsCache()
    private val diamondCache = DiamondCache()
    /**
     * The success flag is ignored, so any outcome removes the key, and removing a key that is
     * absent does nothing.
     */
    private val cacheRemover = object {
        fun onProgress(key: Int, success: Boolean) {
            cache.remove(key)
        }
    }

    companion object {

        private val instance = WalletRepository()

        fun getInstance(): WalletRepository {
            return instance
        }
    }

    private fun ensureReady() {
    }

    val diamondCount: Long
        get() {
            ensureReady()
            return diamondCache.value
        }

    val pointsCount: Long
        get() {
            ensureReady()
            return pointsCache.value
        }

    fun setDiamondCount(diamond: Long) {
        ensureReady()
        diamondCache.value = diamond
    }

    @Throws(InterruptedException::class)
    fun fetchBalance(asyncOperation: Boolean) {
        // Key 1 tracks the points cache and key 2 the diamond cache until onAppPropertyResp
        // removes them.
        cache[1] = pointsCache
        cache[2] = diamondCache
        requestBalance(asyncOperation, this::onAppPropertyResp)
    }

    private fun onAppPropertyResp(response: Response<UserBalance>) {
        // A success that comes through toBalance always carries both values, so both keys are
        // cleared on either branch.
        if (response.isSuccess) {
            response.data?.let {
                val points = it.getUserPoints()
                if (points != null) {
                    setPointsCount(points.userPoints)
                    cacheRemover.onProgress(1, true)
                }
            }

            response.data?.let {
                val diamond = it.getUserDiamond()
                if (diamond != null) {
                    setDiamondCount(diamond.userDiamond)
                    cacheRemover.onProgress(2, true)
                }
            }
        } else {
            cacheRemover.onProgress(1, false)
            cacheRemover.onProgress(2, false)
        }
    }

    @Throws(InterruptedException::class)
    private fun requestBalance(async: Boolean, onEnd: ((Response<UserBalance>) -> Unit)?) {
        val call = ApiClient.fetchNotificationSettings { response: Response<TimeRange> ->
            val result = toBalance(response)
            onEnd?.invoke(result)
        }
        // Sent for either flag: execute() queues the request as the other ApiClient calls are.
        call.execute()
    }

    private fun toBalance(response: Response<TimeRange>): Response<UserBalance> {
        // Example: start=120 and end=5 give 120 points and 5 diamonds, while null data gives 0 for
        // both, and those zeros then overwrite the stored counts.
        val balance: Response<UserBalance> = if (response.isSuccess) {
            val points = response.data?.start ?: 0L
            val diamond = response.data?.end ?: 0L
            val userBalance = UserBalance()
            userBalance.setUserPoints(UserPoints(points))
            userBalance.setUserDiamond(UserDiamond(diamond))
            Response(true, userBalance, null)
        } else {
            Response(false, null, response.error)
        }
        return balance
    }

    fun setPointsCount(points: Long) {
        ensureReady()
        pointsCache.value = points
    }

    fun fetchBalanceStatus(resp: (Response<Boolean>) -> Unit) {
        ApiClient.fetchNotificationSettings { response: Response<TimeRange> ->
            val result: Response<Boolean> = if (response.isSuccess) {
                Response(true, true, null)
            } else {
                Response(false, false, response.error)
            }
            // The counts are written before resp runs, so the callback already sees the new
            // diamondCount and pointsCount.
            val r = toBalance(response)
            onAppPropertyResp(r)
            resp(result)
        }.execute()
    }

}
