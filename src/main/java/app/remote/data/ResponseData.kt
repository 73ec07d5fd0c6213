package app.remote.data

/** The watched-videos page under the name the VIP zone grid's paging source imports. */
typealias ResponseData = sdk.model.data.video.WatchHistory
