/*
 * Backs the points-exchange screen: it holds the goods list, the chosen item and three state
 * holders the view reads. Loading goods and points goes through the shared PointsMallRepository,
 * and each result is posted to its holder. Exchange acts only on the item chosen by selectItem. A
 * successful exchange writes the returned balance back to the repository before posting status 1.
 */
package xshop.pointsmall.viewmodel

import androidx.lifecycle.ViewModel
import app.log.Logger
import app.net.call.result.Response
import h.o.a.a.a.b
import app.core.services_wallet.xshop.gpm.dialog.bean.ExchangeResult
import app.core.services_wallet.xshop.gpm.dialog.bean.PointsGoods
import xshop.pointsmall.data.PointsMallRepository

class PointsExchangeViewModel : ViewModel() {
    /**
     * Null until selectItem runs, and then exchangeSelectedItem does nothing.
     */
    private var selectedItem: PointsGoods? = null
    /**
     * Cleared and refilled only after a successful load, so a failed load keeps the previous
     * goods.
     */
    private var _goodsList: MutableList<PointsGoods> = ArrayList()
    val goodsList: List<PointsGoods>
        get() = _goodsList

    private val pointsMallRepository = PointsMallRepository.getInstance()
    private val listLoaded = b<Boolean>()
    val listLoadedState: b<Boolean> = listLoaded
    private val propertyLoaded = b<Boolean>()
    val propertyLoadedState: b<Boolean> = propertyLoaded
    private val exchangeStatus = b<Int>()
    val exchangeStatusState: b<Int> = exchangeStatus
    fun hasEnoughPoints(): Boolean {
        // With no selection the price counts as 0. A true_price of 300 against 250 points gives
        // false.
        return (selectedItem?.true_price?.toLong() ?: 0L) <= getPoints()

    }

    fun getPoints(): Long {
        return pointsMallRepository.getCurrentPoints()
    }

    private fun onExchangedResp(response: Response<ExchangeResult>) {

        // A failure with no error returns early without posting. An error of type 2201 posts 2201;
        // any type outside the four listed also posts nothing.
        val result = when {
            response.isSuccess -> {
                response.data?.apply {
                    pointsMallRepository.updatePoints(balance)
                }
                1
            }

            response.error == null -> {
                return
            }

            else -> {
                when (response.error!!.httpOrServerType) {
                    102 -> 102
                    2200 -> 2200
                    2201 -> 2201
                    2202 -> 2202
                    else -> return
                }
            }
        }
        exchangeStatus.postValue(result)
    }

    private fun onPropertyResp(response: Response<Boolean>) {
        try {
            // Sleeps on whatever thread delivers the wallet callback, delaying the post by about a
            // second; an interruption is logged and the post still happens.
            Thread.sleep(1000)
        } catch (e: Exception) {
            Logger.logException(e)
        }
        propertyLoaded.postValue(response.isSuccess)
    }

    fun selectItem(position: Int, data: PointsGoods) {
        this.selectedItem = data
    }

    fun exchangeSelectedItem() {
        selectedItem?.apply{
            // The goods id is sent as the exchange request's item id.
            pointsMallRepository.exchangePointsItem(this.id){
                onExchangedResp(it)
            }
        }
    }

    fun loadGoodsList() {
        pointsMallRepository.loadGoodsList { response ->
            if(response.isSuccess) {
                _goodsList.clear()
                // A success without data leaves the list empty but still posts true.
                _goodsList.addAll(response.data ?: ArrayList<PointsGoods>())
                listLoaded.postValue(true)
            } else {
                listLoaded.postValue(false)
            }
        }
    }

    fun loadProperty() {
        pointsMallRepository.fetchPoints {
            onPropertyResp(it)
        }

    }


}
