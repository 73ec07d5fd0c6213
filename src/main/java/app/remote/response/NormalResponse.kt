package app.remote.response

/** A video column page under the name VideoNormalDataSource imports. */
typealias NormalResponse = sdk.model.data.video.VideoColumn
