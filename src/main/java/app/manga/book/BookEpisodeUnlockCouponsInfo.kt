/*
 * Tells whether coupons can unlock an episode, how many are needed, whether they already did, plus
 * an invalid-time value and icon.
 */
package app.manga.book

/**
 * 单集漫券解锁信息
 */
data class BookEpisodeUnlockCouponsInfo(
    val supportCoupons: Boolean,
    val needCouponsNum: Int,
    val isUnlockedByCoupons: Boolean,
    val invalidTime: Long,
    val iconUrl: String,
) {
    override fun toString(): String =
        "SCMangaBookEpisodeUnlockCouponsInfo(supportCoupons=$supportCoupons, needCouponsNum=$needCouponsNum, " +
            "isUnlockedByCoupons=$isUnlockedByCoupons, invalidTime=$invalidTime, iconUrl=$iconUrl)"
}
