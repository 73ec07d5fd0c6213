/*
 * Names the content read and its type; startTime and endTime are Longs starting at 0.
 */
package sdk.model.data.task

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ReadingProgressQuery {
    var accountId: String? = null
    var timeZone: String? = null
    var contentId: String? = null
    var contentType: Int = 0
    var startTime: Long = 0L
    var endTime: Long = 0L
}
