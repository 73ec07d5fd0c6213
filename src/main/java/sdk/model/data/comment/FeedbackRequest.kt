/*
 * A mutable form holder; type defaults to 0, and every text field and the image list start null.
 */
package sdk.model.data.comment

/** Feedback as the feedback screen fills it; ApiClient.submitFeedback sends its content, title, contact and type. */
class FeedbackRequest {
    var content: String? = null
    var title: String? = null
    var contact: String? = null
    var type: Int = 0
    /** Up to three pictures, each as Base64. */
    var images: List<String>? = null
}
