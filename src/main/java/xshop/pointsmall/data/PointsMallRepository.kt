/*
 * Keeps one shared repository that turns network and wallet results into points-mall objects.
 * loadGoodsList keeps the caller's callback, then starts a message-list request. The reply is
 * mapped to PointsGoods, and the result goes to that stored callback. Points come from and go to
 * WalletRepository; a goods-list reply also overwrites the stored points with its lastSyncTime.
 * Exchange calls pass the item id to a product-detail request and wrap the reply as an
 * ExchangeResult.
 */
package xshop.pointsmall.data

import app.net.call.ApiClient
import app.net.call.result.Response
import app.remote.model.MediaInfo
import app.session3.SessionManager
import app.sync.tasks.SyncResultList
import app.wallet.WalletRepository
import app.core.services_wallet.DimenIds
import app.core.services_wallet.xshop.gpm.dialog.bean.ExchangeResult
import app.core.services_wallet.xshop.gpm.dialog.bean.PointsGoods

class PointsMallRepository {
    /**
     * Only the most recent loadGoodsList caller is kept, so an earlier pending caller gets no
     * result once a later one registers.
     */
    private var goodsListCallback: ((Response<List<PointsGoods>>) -> Unit)? = null

    companion object {
        /**
         * Created eagerly when the companion is first touched, so every getInstance call shares
         * this callback slot.
         */
        private val INSTANCE = PointsMallRepository()
        fun getInstance() : PointsMallRepository {
            return INSTANCE
        }
    }
    fun getCurrentPoints(): Long {
        return WalletRepository.getInstance().pointsCount
    }

    private fun onResponsePointGoodsList(response: Response<SyncResultList>) {
        val result = when{
            response.isSuccess -> {
                // A missing cursor gives an empty string, so resolveHost gets "" and main_image is
                // built from it.
                val cursor = response.data?.cursor?:""
                val lastSyncTime = response.data?.lastSyncTime?:0L
                // Runs before the goods are built, so the wallet's points change even when the
                // list is empty.
                updatePoints(lastSyncTime)
                val infoList: List<*> = response.data ?: ArrayList<Any>()
                // Only MediaInfo entries are turned into goods
                val goodsList = infoList.filterIsInstance<MediaInfo>().map { info->
                    PointsGoods(
                        id= info.title?:"",
                        thumb = info.title?:"",
                        origin_price = 0,
                        is_hot = false,
                        true_price = info.sortOrder,
                        main_image=SessionManager.resolveHost(cursor)+info.description?:"",
                        desc = info.imageUrl?:"",
                        is_shelves = true,
                        number = DimenIds.defaultNumber,
                        goods_type = "",
                        sort_order = info.sortOrder
                    )
                }
                // The goods take their stock counts from DimenIds; the price is the reply's
                // sortOrder.
                Response(true, goodsList,null)
            }
            else -> {
                // The failure keeps the source error and carries no list.
                Response<List<PointsGoods>>(false, null, response.error)
            }
        }
        goodsListCallback?.invoke(result)
    }

    /**
     * A success with missing fields reports exchanged false and balance 0; a failure passes the
     * original error through.
     */
    fun exchangePointsItem(pointsMallItemId: String, resp:(Response<ExchangeResult>)->Unit){
        ApiClient.fetchProductDetail(pointsMallItemId){
            if(it.isSuccess) {
                resp.invoke(Response(true, ExchangeResult(it.data?.exchanged?:false, it.data?.balance?:0L), null))
            } else {
                resp.invoke(Response(false, null, it.error))
            }
        }
    }

    fun loadGoodsList(onResult: (Response<List<PointsGoods>>)->Unit) {
        goodsListCallback = onResult
        ApiClient.fetchMessageList(true) {
            onResponsePointGoodsList(it)
        }
    }

    fun fetchPoints(resp: (Response<Boolean>) -> Unit) {
        WalletRepository.getInstance().fetchBalanceStatus(resp)
    }


    /**
     * The value passed in becomes the wallet's points count without change.
     */
    fun updatePoints(cursor: Long) {
        WalletRepository.getInstance().setPointsCount(cursor)
    }
}
