/*
 * Holds one shared list of pay-channel entries, which loadItems refills from ApiClient and
 * getItems and hasItems read. create() always returns the same instance, so all callers share the
 * same list.
 */
package app.ui.items

import app.net.call.ApiClient
import app.net.call.account.PayChannelTask
import app.remote.model.Entry2

class ItemStore {

    /**
     * Returns the backing list itself, so its contents change after the next successful load.
     */
    fun getItems(): List<Entry2> {
        return items
    }

    fun hasItems(): Boolean {
        return items.isNotEmpty()
    }

    fun loadItems(onResult: (Boolean) -> Unit): PayChannelTask {
        return ApiClient.fetchPayChannels { response ->
            if (response.isSuccess) {
                // Replaces the stored items. Null data counts as an empty list and still
                // reports success.
                items.clear()
                items.addAll(response.data ?: ArrayList())
                onResult(true)
            } else {
                onResult(false)
            }
        }
    }

    companion object {
        private val shared: ItemStore = ItemStore()

        fun create(): ItemStore {
            return shared
        }
    }

    private var items: MutableList<Entry2> = ArrayList()
}
