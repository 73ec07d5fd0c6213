/*
 * fetch asks ApiClient for the order list and, on success, replaces the records with entities
 * built from it; loadedState then gets the outcome, and records() returns what the last successful
 * load left, empty before any.
 */
package app.modules.wallet.services.diamond.records.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.diamond.v1.model.DiamondItemEntity
import app.net.call.ApiClient

/** The diamond records page: loads the user's orders and posts whether the load succeeded. */
class DiamondViewModel : ViewModel() {
    private val loaded = MutableLiveData<Boolean>()
    private var items: List<DiamondItemEntity> = emptyList()

    fun loadedState(): MutableLiveData<Boolean> = loaded

    fun records(): List<DiamondItemEntity> = items

    /** Newest order first; a failed load keeps the records already held. */
    fun fetch() {
        ApiClient.fetchOrderList { response ->
            val data = response.data
            if (response.isSuccess && data != null) {
                val host = data.host ?: ""
                // Each order becomes host plus icon path, productId or else orderId, status or
                // empty, and the amount as text; host "h/" with icon "a.png" gives "h/a.png", and
                // a null order list gives no records.
                items = data.orders.orEmpty().reversed().map {
                    DiamondItemEntity(host + (it.icon ?: ""), it.productId ?: it.orderId, it.status ?: "", it.amount.toString())
                }
            }
            // Posted after items is replaced and on both outcomes, so an observer reading
            // records() sees the new list; postValue may be called from any thread.
            loaded.postValue(response.isSuccess)
        }
    }
}
