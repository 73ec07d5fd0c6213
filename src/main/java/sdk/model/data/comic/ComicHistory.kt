package sdk.model.data.comic

import app.remote.model.ResponseItem

/** Reply data of an ApiClient call, filled from the server's JSON: one page of the comic browse history. */
class ComicHistory {
    var host: String? = null
    var items: List<ResponseItem>? = null
    var hasMore: Boolean = false
}
