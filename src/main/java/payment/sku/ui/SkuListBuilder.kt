/*
 * Turns cached SKU data from SkuStore into payment groups and into the typed rows a sectioned list
 * displays. loadSkuGroups builds one group per pay-channel page for a country. buildDiscountGroups
 * builds a single group for the default channel from a list it keeps and extends across calls,
 * deduplicated by skuId. Each entity carries one of the two tap callbacks given to the
 * constructor, so the method that built it decides which callback handles a tap. buildRows
 * flattens groups into header, body and separator rows.
 */
package payment.sku.ui

import android.text.TextUtils
import app.module.ModuleManager
import app.auth.settings.AccountService
import app.net.call.ApiClient
import app.core.resources.AppInitializer
import app.core.payment.R
import app.shop.ui.base.BaseSectionAdapter
import app.core.payment.store.SkuStore
import app.core.payment.store.model.SkuEntry
import app.payment.model.PaymentEntity
import app.payment.model.PaymentGroup
import app.payment.model.PaymentMethod
import app.payment.country.model.PaymentCountry
import app.remote.model.FeedPage

/**
 * SKU 列表构建器：从本地缓存/接口数据构建 RecyclerView 需要的分组和行数据
 * 同时管理支付方式列表、SKU 数据与国家列表
 */
class SkuListBuilder(
    private val googleTap: ((position: Int, data: PaymentEntity) -> Unit)?,
    private val eWalletTap: ((position: Int, data: PaymentEntity) -> Unit)?
) {
    private var paymentMethods: MutableList<PaymentMethod> = mutableListOf()
    /**
     * Entities built by buildDiscountGroups; kept between calls and cleared only when the store
     * has no entries.
     */
    private var paymentItems: MutableList<PaymentEntity> = mutableListOf()
    /**
     * Maps skuId to entity and is used to skip entries already in paymentItems; kept in step with
     * that list.
     */
    private var idToPaymentItem: MutableMap<String, PaymentEntity>  = mutableMapOf()

    /**
     * 构建按类型分组的列表行
     */
    fun buildRows(data: List<PaymentGroup>): List<BaseSectionAdapter.SectionItem<PaymentGroup>> {
        val rows: MutableList<BaseSectionAdapter.SectionItem<PaymentGroup>> = ArrayList<BaseSectionAdapter.SectionItem<PaymentGroup>>()
        // Running row position shared across all groups, so indices stay consecutive.
        var index = 0
        for (i in data.indices) {
            val group: PaymentGroup = data[i]
            // 第二个参数为行的视图类型
            rows.add(BaseSectionAdapter.SectionItem<PaymentGroup>(index++, 0, group))
            // Each group gets a header (type 0) and one body row: type 1 when it has payment
            // methods, otherwise an empty-state row, type 4 for groupType 0 and type 5 for any
            // other.
            if (group.paymentMethods.isEmpty()) {
                if (group.groupType == 0) {
                    rows.add(BaseSectionAdapter.SectionItem<PaymentGroup>(index++, 4, group))
                } else {
                    rows.add(BaseSectionAdapter.SectionItem<PaymentGroup>(index++, 5, group))
                }
            } else {
                rows.add(BaseSectionAdapter.SectionItem<PaymentGroup>(index++, 1, group))
            }
            // Separator rows (type 2) go only between groups, never after the last. Example: two
            // groups, the first with methods and the second empty with groupType 1, give types 0,
            // 1, 2, 0, 5 at indices 0 to 4.
            if (data.size > 1) {
                if (i < data.size - 1) {
                    rows.add(BaseSectionAdapter.SectionItem<PaymentGroup>(index++, 2, group))
                }
            }
        }
        return rows
    }

    /**
     * 加载指定国家的 SKU 分组列表
     * @param country 国家编码
     * @return SKU 分组列表
     */
    fun loadSkuGroups(country: String): List<PaymentGroup> {
        val skuPrefix = SkuStore.instance().skuData.skuPrefix
        // An unknown country code, or a null or empty page list, yields an empty list.
        val skuItemData = SkuStore.instance().skuData.countrySkus[country] ?: return emptyList()
        val feedResponses: List<FeedPage>? = skuItemData.items
        if (feedResponses == null || feedResponses.isEmpty()) {
            return emptyList()
        }
        val groups = ArrayList<PaymentGroup>();
        var groupIndex = 0
        for (feedItem in feedResponses) {
            val items = mutableListOf<PaymentEntity>()
            for (payData in feedItem.results) {
                // These entities use type code 2001 and the e-wallet callback. The price text gets
                // translated string 60184 appended, and both prices are passed as strings and as
                // numbers.
                items.add(
                    PaymentEntity(
                        payData.discountRate,
                        payData.priceText + AppInitializer.getTranslatedString(60184),
                        payData.originalPrice.toString(),
                        payData.price.toString(),
                        payData.originalPrice,
                        payData.price,
                        payData.subscribeName,
                        2001,
                        feedItem.total, payData.skuId, payData.productId, payData.isRecommended, eWalletTap
                    )
                )
            }
            // One group per page: offset and title from the page, group type 0, an id made of the
            // store's SKU prefix plus the page's channel id, and a running index.
            groups.add(
                PaymentGroup(
                    feedItem.offset, 0, skuPrefix + feedItem.info.channelId,
                    feedItem.payChannelName, groupIndex++, items
                )
            )
        }
        return groups
    }

    /**
     * 获取默认渠道
     */
    fun getDefaultChannel(): PaymentCountry? {
        val channels: List<PaymentCountry?> = SkuStore.instance().skuData.countries ?: emptyList();
        // Null when the store has no country list or the list is empty.
        return channels.firstOrNull()
    }

    /**
     * 构建默认支付渠道下的 SKU 分组
     */
    fun buildDiscountGroups(): List<PaymentGroup> {
        val skuEntries: List<SkuEntry>? = SkuStore.instance().skuData.entries
        val groups: MutableList<PaymentGroup> = ArrayList<PaymentGroup>()
        val skuPrefix = SkuStore.instance().skuData.skuPrefix
        // With no entries the shared item list and idToPaymentItem are both emptied.
        if (skuEntries == null) {
            paymentItems.clear()
            idToPaymentItem.clear()
            return groups
        }

        val payData = SkuStore.instance().skuData.payChannels
        val defaultPayChannels: List<FeedPage>? = payData.defaultPayChannels
        // The first default channel supplies the title, channel id and offset. Without one, the
        // title is translated string 60182, the id is empty and the offset is 0.
        val groupTitle =
            defaultPayChannels?.getOrNull(0)?.payChannelName ?: AppInitializer.getTranslatedString(60182)
        var channelId = ""
        if (!defaultPayChannels.isNullOrEmpty()) {
            val firstChannelId = defaultPayChannels[0].info.channelId ?: ""
            if (!TextUtils.isEmpty(firstChannelId)) {
                channelId = firstChannelId
            }
        }
        val offset = if (defaultPayChannels.isNullOrEmpty()) 0 else defaultPayChannels[0].total
        for (skuEntry in skuEntries) {
            // Entries whose skuId is already known are skipped. An entity therefore keeps the
            // offset and values from the call that created it, and repeated calls only append new
            // SKUs.
            if (idToPaymentItem.containsKey(skuEntry.dataV2.skuId)) continue
            // Type code 0 and googleTap mark default-channel entries. The third argument is the
            // entry's showPrice, where loadSkuGroups passes originalPrice.
            val paymentEntity = PaymentEntity(
                skuEntry.dataV2.discountRate,
                skuEntry.dataV2.priceText + AppInitializer.getTranslatedString(60184),
                skuEntry.showPrice,
                skuEntry.dataV2.price.toString(),
                skuEntry.dataV2.originalPrice,
                skuEntry.dataV2.price,
                skuEntry.dataV2.subscribeName,
                0,
                offset,
                skuEntry.dataV2.skuId,
                skuEntry.dataV2.productId,
                skuEntry.dataV2.isRecommended,
                googleTap
            )
            paymentItems.add(paymentEntity)
            idToPaymentItem.put(skuEntry.dataV2.skuId, paymentEntity)
        }
        // Always a single group. With an empty but non-null entry list, it still holds whatever
        // paymentItems gathered in earlier calls.
        groups.add(
            PaymentGroup(
                0,
                0,
                skuPrefix + channelId,
                groupTitle,
                0,
                paymentItems
            )
        )
        return groups
    }

    /**
     * 获取支付方式列表
     */
    fun getPaymentMethods(): List<PaymentMethod> {
        // Built on the first call and cached; later calls return the same list of four methods.
        if (paymentMethods.isNotEmpty()) return paymentMethods
        paymentMethods.add(
            PaymentMethod(R.drawable.ic_pay_method_gp,
                AppInitializer.getTranslatedString(60178),
                AppInitializer.getTranslatedString(60174)
            )
        )
        paymentMethods.add(
            PaymentMethod(R.drawable.ic_pay_method_brazil,
                AppInitializer.getTranslatedString(60179),
                AppInitializer.getTranslatedString(60175)
            )
        )
        paymentMethods.add(
            PaymentMethod(
                R.drawable.ic_pay_method_coins,
                AppInitializer.getTranslatedString(60181),
                AppInitializer.getTranslatedString(60177)
            )
        )
        paymentMethods.add(
            PaymentMethod(
                R.drawable.ic_pay_method_zhifubao,
                AppInitializer.getTranslatedString(60233),
                AppInitializer.getTranslatedString(60234)
            )
        )
        return paymentMethods
    }

    /**
     * 判断 SKU 数据是否已加载
     */
    fun hasSkuData(): Boolean {
        // True only when entries is non-null and non-empty.
        if (SkuStore.instance().skuData.entries?.isNotEmpty() == true) {
            return true
        }
        return false
    }

    /**
     * 初始化 SKU 数据（请求支付渠道）
     */
    fun initSkuData(skuInitResult: (result: Boolean) -> Unit) {
        ApiClient.fetchMyFavorites { result ->
            ModuleManager.getInstance().getModule(AccountService::class.java)
                .post(0, result)
            skuInitResult.invoke(result.isSuccess)
        }
    }

}
