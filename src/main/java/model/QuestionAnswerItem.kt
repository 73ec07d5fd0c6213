/*
 * A plain mutable holder for one FAQ row. A group row nests its question rows in children, so the
 * list forms a two-level tree.
 */
package model

/**
 * One row of the FAQ list (QuestionAndAnswerActivity), as the server's question list gives it: a group
 * (type 1) that shows or hides its questions ([children]), or a question (type 2) that opens its answer.
 */
class QuestionAnswerItem {
    var type: Int = 0
    var questionId: Int = 0
    var questionText: String = ""
    var children: MutableList<QuestionAnswerItem> = ArrayList()
    var isExpanded: Boolean = false
}
