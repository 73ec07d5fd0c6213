package app.remote.response

/** The video feed's reply under the name its paging source imports. */
typealias BannerResponse = sdk.model.data.video.VideoFeed
