package sdk.model.data.comic

/** A comic as a list shows it. */
class ComicItem {
    var id: String? = null
    var name: String? = null
    var cover: String? = null
    var chapter: Int = 0
    var updateStatus: Int = 0
}
