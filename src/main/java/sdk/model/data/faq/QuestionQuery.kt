/*
 * accountId starts null and questionId starts at 0 until the caller sets them.
 */
package sdk.model.data.faq

/** Request body of the FAQ calls (question list, one question's answer); its fields go out as the JSON object's keys. */
class QuestionQuery {
    var accountId: String? = null
    var questionId: Int = 0
}
