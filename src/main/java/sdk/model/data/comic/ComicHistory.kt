package sdk.model.data.comic

import app.remote.model.ResponseItem
import sdk.model.data.content.HistoryPage

/** Reply data of an ApiClient call, filled from the server's JSON: one page of the comic browse history. */
class ComicHistory : HistoryPage<ResponseItem>()
