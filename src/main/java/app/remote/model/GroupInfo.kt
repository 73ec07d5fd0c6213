package app.remote.model

/** A column of the video tab: its id, its title and its place among the tabs. */
class GroupInfo {
    var columnId: String = ""
    var columnName: String = ""
    var order: Int = 0
}
