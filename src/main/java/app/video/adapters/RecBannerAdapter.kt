package app.video.adapters

/** The video feed's banner pager: the VIP zone's, under the name SCVideoBannerFragment imports. */
typealias RecBannerAdapter = app.gardarix.factory.VideoRecBannerAdapter
