/*
 * Immutable billing details for a video, with read-only accessors that re-expose constructor
 * values under other names.
 */
package app.module.video.model

data class VideoBillInfo(
    val isVipOnly: Boolean,
    val iconUrl: String,
    val currencyType: Int,
    val isUseDiamondBilled: Boolean,
    val supportDiamond: Boolean,
    val diamondPrice: Long
) {
    fun isSupportDiamond(): Boolean = supportDiamond

    /**
     * isEnabled, isSupportDiamond and hasPrice all return supportDiamond, so they never differ.
     */
    fun isEnabled(): Boolean = supportDiamond

    // Names the episode list reads
    val hasPrice: Boolean get() = supportDiamond
    /**
     * isVip and price simply mirror isVipOnly and diamondPrice.
     */
    val isVip: Boolean get() = isVipOnly
    val price: Long get() = diamondPrice
}
