package app.remote.response

/** The watched-videos page under the name the VIP zone feed's paging source imports. */
typealias ResponseData = sdk.model.data.video.WatchHistory
