/*
 * Carries one feedback entry: account, title, text, contact, a type code and the image list.
 */
package sdk.service.base.request.feedback

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class FeedbackSubmitRequest {
    var enabled: Boolean = false
    var accountId: String? = null
    var content: String? = null
    var title: String? = null
    var contact: String? = null
    var type: Int = 0
    var images: List<String>? = null
}
