/*
 * Is one cell of a shop list, built once per SKU. Only isSelected can change after construction.
 * Every other value, the alias getters included, reads the constructor fields.
 */
package app.shop.selection.model

/**
 * One SKU a shop list offers: its product type (0 = one-time, else subscription), the ids the store
 * knows it by, the diamonds it gives, the price texts and the payment channel it is sold through.
 * [onTap] is the handler the list builder may attach to the cell.
 */
class GroupInfo(
    val skuType: Int,
    val subsSkuId: String,
    val amount: Int,
    val timestamp: Long,
    val skuId: String,
    val priceText: String,
    val originalPriceText: String,
    val price: Double,
    val titleText: String,
    val hasDiscount: Boolean,
    var isSelected: Boolean,
    val icon: String,
    val channelId: Int,
    val total: Int,
    val onTap: ((Int, GroupInfo) -> Unit)?,
) {
    /** The original price is shown as the discount label. */
    val discountText: String get() = originalPriceText

    /** The same fields under the names the v1 diamond shop (DiamondActivity) uses. */
    val name: String get() = priceText
    val title: String get() = titleText
    val showDiscount: Boolean get() = hasDiscount
    /**
     * Null when no handler was attached to the cell.
     */
    val onClick: ((Int, GroupInfo) -> Unit)? get() = onTap
    /**
     * Both store ids read the same skuId, so Google Play and e-wallet cells share one id field.
     * subsSkuId is a separate value.
     */
    val googlePlayId: String get() = skuId
    val eWalletId: String get() = skuId
    /**
     * Reads amount, so the diamond count and amount are always the same number.
     */
    val diamondAmount: Int get() = amount
}
