package app.remote.model

/** A tag of a detail as the server sends it: its id, name and place in the list. */
class ComicTagInfo {
    var id: Int = 0
    var tagName: String = ""
    var sortOrder: Int = 0
}
