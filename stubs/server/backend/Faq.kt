// Stand-in server (stubs/server): the FAQ's endpoints (question list, one question's answer), written from
// the app's QuestionAnswerViewModel and AnswerViewModel calls, over a small seed of its own.
package backend

/**
 * The question list is a list of groups (type 1) whose children are their questions (type 2); each
 * question's text starts with "Q:", which the answer page leaves off. An answer is a list of paragraphs.
 */
object Faq {
    class Question(val id: Int, val text: String, val answer: List<String>)
    class Group(val id: Int, val title: String, val questions: List<Question>)

    val groups = listOf(
        Group(100, "Account", listOf(
            Question(1, "Q:How do I change my nickname?", listOf("Open Me, then your profile.", "Tap the name row, type the new name and save it.")),
            Question(2, "Q:Can I keep my visitor account?", listOf("Yes: bind it to Google or Facebook under Settings, Linked accounts.")),
        )),
        Group(200, "Reading", listOf(
            Question(3, "Q:Why is a chapter locked?", listOf("Some chapters open with diamonds or a VIP viewing card.", "The first chapters of every comic are free.")),
            Question(4, "Q:Where is my reading history?", listOf("Open Me, then Browse records.")),
            Question(5, "Q:How do I save a comic?", listOf("Tap the heart on its page; it then shows under Favourites.")),
        )),
        Group(300, "Payments", listOf(
            Question(6, "Q:My diamonds did not arrive.", listOf("Check Purchase records; an order that stays unpaid adds nothing.", "Send us feedback with the order id.")),
        )),
    )

    /** One FAQ request, or null when [endpoint] is not the FAQ's. */
    fun answer(endpoint: String, body: Map<String, Any?>): Any? = when (endpoint) {
        "questionList" -> groups.map { g ->
            mapOf("type" to 1, "questionId" to g.id, "questionText" to g.title,
                "children" to g.questions.map { mapOf("type" to 2, "questionId" to it.id, "questionText" to it.text) })
        }
        "answerList" -> {
            val id = (body["questionId"] as? Number)?.toInt()
            groups.flatMap { it.questions }.firstOrNull { it.id == id }?.answer
                ?: throw StubServer.Refused(404, StubServer.TYPE_SERVER, "no such question")
        }
        else -> null
    }
}
