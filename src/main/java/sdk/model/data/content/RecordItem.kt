package sdk.model.data.content

/** One favourite or history entry. */
class RecordItem {
    var contentId: String? = null
    var type: Int = 0
    var title: String? = null
    var cover: String? = null
    var time: Long = 0
}
