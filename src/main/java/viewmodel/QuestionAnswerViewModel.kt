/*
 * Loads the FAQ list into observable state and reads the feedback red-dot flag whenever it is
 * asked.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feedback.FeedbackState
import app.net.call.ApiClient
import model.QuestionAnswerItem

/** The FAQ screen's state: the server's question list (groups with their questions) and the feedback mark. */
class QuestionAnswerViewModel : ViewModel() {
    /**
     * Has no value until the first successful request.
     */
    private val questionList = MutableLiveData<List<QuestionAnswerItem>>()

    fun getQuestionList(): LiveData<List<QuestionAnswerItem>> = questionList

    /** The feedback entry's red dot: some of the user's feedback has an answer not yet seen. */
    fun hasRedDot(): Boolean = FeedbackState.instance.hasUnanswered

    /** A failed request leaves the list as it was. */
    fun requestQuestions() {
        ApiClient.fetchQuestionList {
            // A success with null data publishes an empty list, which observers receive as a new
            // value.
            if (it.isSuccess) questionList.value = it.data ?: emptyList()
        }
    }
}
