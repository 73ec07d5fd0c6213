/*
 * Names the reported content and account; contentType and reasonType are Int codes starting at 0.
 */
package sdk.model.data.report

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class ReportQuery {
    var accountId: String? = null
    var contentId: String? = null
    var contentType: Int = 0
    var reasonType: Int = 0
    var reportContent: String? = null
}
