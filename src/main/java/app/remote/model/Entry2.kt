package app.remote.model

/** One entry of the notice list the server hands out (ItemStore, NoticeDialog). */
class Entry2 {
    var channelId: Int = 0
    var name: String? = null
}
