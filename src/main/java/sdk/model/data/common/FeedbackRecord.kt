package sdk.model.data.common

/** A feedback the user sent, with the reply when there is one. */
class FeedbackRecord {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var contact: String? = null
    var type: Int = 0
    var time: Long = 0
    var reply: String? = null
}
