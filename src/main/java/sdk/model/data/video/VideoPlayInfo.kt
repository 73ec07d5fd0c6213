package sdk.model.data.video

/** Reply data of an ApiClient call, filled from the server's JSON. */
class VideoPlayInfo
