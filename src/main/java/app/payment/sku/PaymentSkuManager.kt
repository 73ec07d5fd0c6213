/*
 * Turns SkuStore data into cached GroupInfo SKU lists and GroupItem payment groups, then flattens
 * the groups into typed entries for a section adapter. initSkus clears every cache when the home
 * feed returns and stores a host-based prefix, which is put in front of each description, so it
 * should finish before anything is loaded. loadProducts walks productMap and lets createProduct
 * pick the group-1 SKU path or the sync-group-1000 path by type. Those loaders skip skuIds they
 * already hold, so repeat loads add nothing twice. Every GroupInfo carries one of the two tap
 * callbacks, and checkDiamondBalance asks the wallet repository for a separate yes/no answer.
 */
package app.payment.sku

import app.session3.SessionManager
import app.net.call.ApiClient
import app.net.call.result.Response
import app.core.resources.AppInitializer
import app.auth.settings.SettingsModule
import app.module.ModuleManager
import app.log.Logger
import app.kit.payment.PaymentChannelIds
import app.shop.ui.base.BaseSectionAdapter
import wallet.store.SkuStore
import app.shop.selection.model.GroupInfo
import app.shop.selection.model.GroupItem
import app.wallet.WalletRepository
import proto.service.api.model.SyncItem

/**
 * SKU management for payment system.
 * Handles Google SKUs, E-Wallet SKUs, and product list building.
 */
class PaymentSkuManager(
    private val googleTap: (Int, GroupInfo) -> Unit,
    private val eWalletTap: (Int, GroupInfo) -> Unit
) {
    /**
     * Empty until initSkus resolves the host; entries built earlier keep the bare description
     * until the caches are cleared.
     */
    private var prefix: String = ""
    private var googleSkus = mutableListOf<GroupInfo>()
    private var eWalletSkus = mutableListOf<GroupInfo>()
    /**
     * Keyed by skuId to drop duplicates, while the lists keep the store order.
     */
    private var googleSkuMap = mutableMapOf<String, GroupInfo>()
    private var eWalletSkuMap = mutableMapOf<String, GroupInfo>()
    private var productList = mutableListOf<GroupItem>()

    /**
     * Returns the same list object that loadProducts refills in place, so callers see later
     * reloads.
     */
    val products: List<GroupItem> get() = productList

    /**
     * Build section headers and items for the section adapter.
     */
    fun buildDisplayItems(): List<BaseSectionAdapter.SectionEntry<GroupItem>> {
        val items = mutableListOf<BaseSectionAdapter.SectionEntry<GroupItem>>()
        // Products are loaded only when the cache is empty; a non-empty cache is reused as it is.
        val productItems = if (products.isEmpty()) loadProducts() else products
        // Running position of the entries, independent of the group index
        var position = 0

        (0 until productItems.size).forEach { index ->
            val product = productItems[index]
            // Example: two groups A and B that both have SKUs give (0,0,A), (1,1,A), (2,2,A),
            // (3,0,B), (4,1,B); the type-2 entry comes only between groups, never after the last
            // one.
            items.add(BaseSectionAdapter.SectionEntry(position++, 0, product))

            // Entry type depends on whether the group has SKUs
            if (product.items.isEmpty()) {
                items.add(BaseSectionAdapter.SectionEntry(position++, 4, product))
            } else {
                items.add(BaseSectionAdapter.SectionEntry(position++, 1, product))
            }

            if (productItems.size > 1 && index < productItems.size - 1) {
                items.add(BaseSectionAdapter.SectionEntry(position++, 2, product))
            }
        }

        return items
    }

    /**
     * Load Google SKUs from the SKU store.
     */
    fun loadGoogleSkus(): MutableList<GroupInfo> {
        val storeData = SkuStore.getInstance()
        // A missing group 1 empties the cached list and googleSkuMap.
        val skuList = storeData.data.groupMap[1] ?: run {
            googleSkus.clear()
            googleSkuMap.clear()
            return googleSkus
        }

        for (sku in skuList) {
            // A skuId already cached is skipped, so a later load adds only new SKUs; SKUs gone
            // from the store stay until a clear.
            if (googleSkuMap.containsKey(sku.data.skuId)) continue

            val description = sku.data?.extra?.street.orEmpty()
            // The two group codes are 0, and the tap callback is googleTap.
            val groupInfo = GroupInfo(
                sku.data.rank,
                sku.data.currencyProductId,
                sku.data.quantity,
                sku.data.timestamp,
                sku.data.skuId,
                sku.showPrice,
                sku.showOriginPrice,
                sku.data.score,
                sku.data.description ?: "",
                sku.data?.isActive ?: false,
                false,
                prefix + description,
                0,
                0,
                googleTap
            )

            googleSkus.add(groupInfo)
            googleSkuMap[sku.data.skuId] = groupInfo
        }

        return googleSkus
    }

    /**
     * Load E-Wallet SKUs from the SKU store.
     */
    fun loadEWalletSkus(): MutableList<GroupInfo> {
        val storeData = SkuStore.getInstance()
        // A missing or empty sync group 1000 empties the cached list and eWalletSkuMap.
        val skuList = storeData.data.syncMap[1000]?.items?.takeIf { it.isNotEmpty() } ?: run {
            eWalletSkus.clear()
            eWalletSkuMap.clear()
            return eWalletSkus
        }

        for (sku in skuList) {
            if (eWalletSkuMap.containsKey(sku.skuId)) continue

            val description = sku.extra?.street.orEmpty()
            // The score serves as both price strings and as the score; the group codes are 1000,
            // and the tap callback is eWalletTap.
            val groupInfo = GroupInfo(
                sku.rank,
                sku.currencyProductId,
                sku.quantity,
                sku.timestamp,
                sku.skuId,
                sku.score.toString(),
                sku.score.toString(),
                sku.score,
                sku.description ?: "",
                sku.isActive,
                false,
                prefix + description,
                1000,
                1000,
                eWalletTap
            )

            eWalletSkus.add(groupInfo)
            eWalletSkuMap[sku.skuId] = groupInfo
        }

        return eWalletSkus
    }

    /**
     * Check if Google SKU group exists in the store.
     */
    fun hasGoogleSkuGroup(): Boolean {
        // Checks only that the group is present; an empty list still counts.
        return SkuStore.getInstance().data.groupMap[1] != null
    }

    /**
     * Create a GroupItem for a SyncItem based on its type.
     */
    fun createProduct(syncItem: SyncItem?, type: Int, sectionIndex: Int): GroupItem? {
        // Building a group also fills the matching SKU cache; types 1 and 1000 both give a group
        // of type 1000, and any other type gives null.
        return when (type) {
            0 -> {
                GroupItem(
                    type,
                    PaymentChannelIds.GOOGLE,
                    syncItem?.label ?: "",
                    sectionIndex,
                    prefix + (syncItem?.meta?.street ?: ""),
                    expanded = false,
                    items = loadGoogleSkus()
                )
            }

            1, 1000 -> {
                GroupItem(
                    1000,
                    PaymentChannelIds.E_WALLET,
                    syncItem?.label ?: "",
                    sectionIndex,
                    prefix + (syncItem?.meta?.street ?: ""),
                    expanded = false,
                    items = loadEWalletSkus()
                )
            }

            else -> null
        }
    }

    /**
     * Load all products (payment methods) from the SKU store.
     */
    fun loadProducts(): MutableList<GroupItem> {
        Logger.logMessage(AppInitializer.getTranslatedString(30709))
        val storeData = SkuStore.getInstance()
        val syncItems = storeData.data.productMap
        val result = mutableListOf<GroupItem>()
        val count = syncItems.size
        if (count > 0) {
            for (i in 0 until count) {
                val syncItem = syncItems[i]
                // A null entry or a missing limit is treated as type 0; i is the section index, so
                // skipped entries leave gaps, e.g. types [0, 5, 1000] give sections 0 and 2.
                val type = syncItem?.limit ?: 0

                val product = createProduct(syncItem, type, i)
                product?.let { result.add(it) }
            }
        }
        // Refilled in place so the list exposed by products stays the same object.
        productList.clear()
        productList.addAll(result)
        return productList
    }

    /**
     * Request the SKU data, store the resolved prefix, pass the response on and report success.
     */
    fun initSkus(skuInitResult: (Boolean) -> Unit) {
        ApiClient.fetchHomeFeed { result ->
            productList.clear()
            // Every cache is cleared even when the request fails, so the next load rebuilds with
            // the new prefix.
            googleSkus.clear()
            googleSkuMap.clear()
            eWalletSkus.clear()
            eWalletSkuMap.clear()
            prefix = SessionManager.resolveHost(result.data?.host.orEmpty())
            val authSetting = ModuleManager.getInstance().getModule(SettingsModule::class.java)
            // The settings module gets the raw result under key 1 before the caller is told the
            // outcome.
            authSetting.update(1, result)
            skuInitResult(result.isSuccess)
        }
    }

    /**
     * Check if user diamond balance is available.
     */
    fun checkDiamondBalance(diamondResult: (Boolean) -> Unit) {
        val walletRepo = WalletRepository.getInstance()
        walletRepo.fetchBalanceStatus(DiamondResultCallback(diamondResult))
    }

    private class DiamondResultCallback(private val diamondResult: (Boolean) -> Unit) : (Response<Boolean>) -> Unit {
        override fun invoke(it: Response<Boolean>) {
            // True only when the request succeeded and the data is exactly true; null data gives
            // false.
            diamondResult(it.isSuccess && it.data == true)
        }
    }
}
