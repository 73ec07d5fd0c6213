/*
 * Holds one banner's state; bannerRecommendInfo may be null, and BannerPagerAdapter binds each
 * instance to a fragment.
 */
package ui.state

data class SCBannerItemState(
    val bannerId: String,
    val picUrl: String,
    val bannerIndex: Int,
    val bannerTitle: String,
    val bannerActionType: Int,
    val picWH: Pair<Int, Int>,
    val bannerLink: String,
    val bannerGoogleAppStoreContent: String,
    val bannerRecommendInfo: SCBannerRecommendState?,
)
