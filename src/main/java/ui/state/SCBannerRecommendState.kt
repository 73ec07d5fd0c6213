/*
 * Recommendation type and id attached to a banner's state, when present.
 */
package ui.state

data class SCBannerRecommendState(
    val bannerRecommendType: Int,
    val bannerRecommendId: String,
)
