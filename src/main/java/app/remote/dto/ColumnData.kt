package app.remote.dto

/** The video feed's reply under the name ColumnListLoader imports. */
typealias ColumnData = sdk.model.data.video.VideoFeed
