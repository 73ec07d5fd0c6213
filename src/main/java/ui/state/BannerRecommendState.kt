package ui.state

/** A recommended banner: SCBannerRecommendState under the name its callers import. */
typealias BannerRecommendState = SCBannerRecommendState
