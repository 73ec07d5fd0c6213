package ui.state

/** A banner of a feed: SCBannerItemState under the name its callers import. */
typealias BannerItemState = SCBannerItemState
