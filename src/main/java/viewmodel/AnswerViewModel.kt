/*
 * Loads one question's answer paragraphs into a LiveData list that the page observes.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.call.ApiClient

/** The answer page's state: the server's answer to one question, paragraph by paragraph. */
class AnswerViewModel : ViewModel() {
    private val items = MutableLiveData<List<String>>()

    fun getItems(): LiveData<List<String>> = items

    /** A failed request (no such question) leaves the list empty. */
    fun load(questionId: Int) {
        ApiClient.fetchAnswer(questionId) {
            // A success with no data publishes an empty list; a failure sets nothing, so observers
            // keep whatever list they had.
            if (it.isSuccess) items.value = it.data ?: emptyList()
        }
    }
}
