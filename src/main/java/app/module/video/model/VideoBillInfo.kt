package app.module.video.model

/**
 * Immutable; diamondPrice is a Long, while currencyType stays a plain Int.
 */
data class VideoBillInfo(
    val isVipOnly: Boolean,
    val iconUrl: String,
    val currencyType: Int,
    val isUseDiamondBilled: Boolean,
    val supportDiamond: Boolean,
    val diamondPrice: Long
)
