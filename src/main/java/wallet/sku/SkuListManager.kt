/*
 * Turns the SKU and pay-channel state held by SkuStore into GroupItem and GroupInfo lists for a
 * sectioned list, and starts the network loads that feed it. loadPayChannels builds one group per
 * pay channel of a country, buildChannelList builds a single group from the store's SKU list, and
 * buildDisplayItems flattens either result into positioned section rows. skuItems and skuMap
 * persist across calls to buildChannelList. That method appends only SKUs not yet in skuMap and
 * clears both when the store has no SKU list. initSku and initDiamond report their outcome through
 * callbacks.
 */
package wallet.sku

import android.text.TextUtils
import app.api.home.HomeData
import app.api.model.CountryInfo
import app.api.model.PayChannel
import app.auth.settings.SettingsModule
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.net.call.ApiClient
import app.net.call.result.Response as TaskResult
import app.payment.country.model.PaymentCountry
import app.shop.selection.model.GroupInfo
import app.shop.selection.model.GroupItem
import app.wallet.WalletRepository
import app.shop.ui.base.BaseSectionAdapter
import wallet.store.SkuStore
import wallet.store.data.HomeContent

class SkuListManager(googleTap: ((Int, GroupInfo) -> Unit)?, eWalletTap: ((Int, GroupInfo) -> Unit)?) {

    /**
     * Filled by buildChannelList; skuMap is keyed by SKU id and keeps duplicates out of skuItems.
     */
    var skuItems: MutableList<GroupInfo> = mutableListOf()
    var skuMap: MutableMap<String, GroupInfo> = mutableMapOf()

    /**
     * Returns the first stored country, or null when the list is empty or absent.
     */
    fun getFirstChannel(): PaymentCountry? {
        val countries: List<PaymentCountry> = SkuStore.getInstance().state.countries ?: emptyList<PaymentCountry>()
        return if (countries.isEmpty()) {
            null
        } else countries[0]
    }

    /**
     * Returns an empty list when the country has no entry or no channels. Otherwise each channel
     * becomes a GroupItem whose fourth argument is its position in the channel list, and each of
     * its results becomes a GroupInfo.
     */
    fun loadPayChannels(country: String): List<GroupItem> {
        val currentCountry: String? = SkuStore.getInstance().state.currentCountry
        val info: CountryInfo? = SkuStore.getInstance().state.countryChannels.get(country)
        val channelList: List<PayChannel>? = info?.channels
        if (channelList != null && !channelList.isEmpty()) {
            val items: MutableList<GroupItem> = ArrayList<GroupItem>()
            var index = 0
            for (item in channelList) {
                val groupInfoList: MutableList<GroupInfo> = ArrayList<GroupInfo>()
                for (skuItem in item.results) {
                    val icon: String = skuItem?.getExtra()?.getStreet() ?: ""
                    // The icon URL is formed by prefixing the store's current country string to
                    // the relative path from the item's extra.
                    val iconUrl: String = currentCountry + icon
                    val isActive: Boolean = skuItem?.getIsActive() ?: false
                    val desc: String = skuItem.getDescription() ?: ""
                    val rank: Int = skuItem.getRank()
                    val currencyProductId: String = skuItem.getCurrencyProductId()
                    val quantity: Int = skuItem.getQuantity()
                    val timestamp: Long = skuItem.getTimestamp()
                    val skuId: String = skuItem.getSkuId()
                    val score: Double = skuItem.getScore()
                    // Both price text slots receive the score as text. The slot that
                    // buildChannelList fills with 0 gets 2000 here, and the channel's total
                    // follows it.
                    val groupInfo = GroupInfo(rank, currencyProductId, quantity, timestamp, skuId, score.toString(), score.toString(), score, desc, isActive, false, iconUrl, 2000, item.total, null)
                    groupInfoList.add(groupInfo)
                }
                val channelName: String = item.payChannelName
                val channelIcon: String = currentCountry + item.info.street
                val groupItem = GroupItem(item.offset, 0, channelName, index, channelIcon, false, groupInfoList)
                items.add(groupItem)
                ++index
            }
            return items
        } else return emptyList<GroupItem>()
    }

    /**
     * Each group yields a type-0 row, then a type-1 row if it has items, otherwise a type-4 row
     * (group type 0) or a type-5 row, then a type-2 row unless it is the last group. Positions run
     * on across all rows: a filled group followed by an empty type-0 group gives rows (0,0),
     * (1,1), (2,2), (3,0), (4,4).
     */
    fun buildDisplayItems(data: List<GroupItem>): List<BaseSectionAdapter.SectionItem<GroupItem>> {
        val items: MutableList<BaseSectionAdapter.SectionItem<GroupItem>> = ArrayList<BaseSectionAdapter.SectionItem<GroupItem>>()
        var index = 0
        // Row position, counted across all groups
        var position = 0
        val lastIndex: Int = data.size - 1
        while (index <= lastIndex) {
            val currentIndex = index++
            val item: GroupItem = data[currentIndex]
            items.add(BaseSectionAdapter.SectionItem<GroupItem>(position++, 0, item))
            if (item.items.isEmpty()) {
                if (item.type == 0) items.add(BaseSectionAdapter.SectionItem<GroupItem>(position++, 4, item)) else items.add(BaseSectionAdapter.SectionItem<GroupItem>(position++, 5, item))
            } else items.add(BaseSectionAdapter.SectionItem<GroupItem>(position++, 1, item))
            if (data.size > 1 && currentIndex < data.size - 1) items.add(BaseSectionAdapter.SectionItem<GroupItem>(position++, 2, item))
        }
        return items
    }

    fun hasSkuData(): Boolean {
        // A missing SKU list counts as empty.
        val skuList: List<HomeContent> = SkuStore.getInstance().state.skuList ?: emptyList<HomeContent>()
        return !skuList.isEmpty()
    }

    fun buildChannelList(): List<GroupItem> {
        val items: MutableList<GroupItem> = ArrayList<GroupItem>()
        val content: List<HomeContent>? = SkuStore.getInstance().state.skuList
        // With no SKU list the cached items and map are reset and an empty list is returned;
        // otherwise the result holds exactly one group.
        if (content == null) {
            skuItems.clear()
            skuMap.clear()
            return items
        }
        val currentCountry: String? = SkuStore.getInstance().state.currentCountry
        val originalData: HomeData = SkuStore.getInstance().state.originalData
        val defaultChannels: List<PayChannel>? = originalData.defaultPayChannels
        // The name falls back to translated string 60182 when there is no default channel or its
        // name is null.
        val channelName: String = if (defaultChannels != null && !defaultChannels.isEmpty()) defaultChannels.get(0).payChannelName ?: AppInitializer.getTranslatedString(60182) else AppInitializer.getTranslatedString(60182)
        var channelIcon = ""
        if (defaultChannels != null && !defaultChannels.isEmpty()) {
            channelIcon = defaultChannels.get(0).info.street ?: ""
            if (TextUtils.isEmpty(channelIcon)) {
                channelIcon = ""
            }
        }
        // The total defaults to 1 unless a first default channel supplies one.
        var total = 1
        if (defaultChannels != null && !defaultChannels.isEmpty()) {
            total = defaultChannels.get(0).total
        }
        for (item in content) {
            // SKUs cached by an earlier call are skipped, so repeated calls add only new ids.
            if (skuMap.containsKey(item.dataV2.getSkuId())) continue
            val icon: String = item.dataV2?.getExtra()?.getStreet() ?: ""
            val iconUrl: String = currentCountry + icon
            val isActive: Boolean = item.dataV2?.getIsActive() ?: false
            val desc: String = item.dataV2.getDescription() ?: ""
            val rank: Int = item.dataV2.getRank()
            val currencyProductId: String = item.dataV2.getCurrencyProductId()
            val quantity: Int = item.dataV2.getQuantity()
            val timestamp: Long = item.dataV2.getTimestamp()
            val skuId: String = item.dataV2.getSkuId()
            val priceText: String = item.showPrice
            val originalPriceText: String = item.showOriginPrice
            val score: Double = item.dataV2.getScore()
            val groupInfo = GroupInfo(
                rank,
                currencyProductId,
                quantity,
                timestamp,
                skuId,
                priceText,
                originalPriceText,
                score,
                desc,
                isActive,
                false,
                iconUrl,
                0,
                total,
                null
            )
            skuItems.add(groupInfo)
            skuMap.put(item.dataV2.getSkuId(), groupInfo)
        }
        val channelIconUrl = currentCountry + channelIcon
        // The single group is built from the accumulated skuItems, including items added by
        // earlier calls.
        val channelItem = GroupItem(0, 0, channelName, 0, channelIconUrl, false, skuItems)
        items.add(channelItem)
        return items
    }

    fun initSku(skuInitResult: (Boolean) -> Unit) {
        // The feed result goes to SettingsModule.update with 1 before skuInitResult receives its
        // success flag.
        ApiClient.fetchRecommendFeed { result: TaskResult<HomeData> ->
            ModuleManager.getInstance().getModule<SettingsModule>(SettingsModule::class.java).update(
                1,
                result
            )
            skuInitResult(result.isSuccess)
        }
    }

    fun initDiamond(diamondResult: (Boolean) -> Unit) {
        WalletRepository.getInstance().fetchBalanceStatus { result: TaskResult<Boolean> ->
            val enabled: Boolean = if (result.isSuccess) result.data == true else false
            diamondResult(enabled)
        }
    }
}
