/*
 * Loads feedback entries through the shared FeedbackState and exposes the outcome as
 * feedbackResult.
 */
package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feedback.FeedbackState

class FeedbackViewModel : ViewModel() {

    private val feedbackUtils = FeedbackState.getInstance()

    private val _feedbackResult = MutableLiveData<Boolean>()
    val feedbackResult: MutableLiveData<Boolean> = _feedbackResult

    fun fetchFeedbackResult() {
        feedbackUtils.loadEntries(::onFeedbackResult)
    }

    fun onFeedbackResult(result: Boolean) {
        _feedbackResult.postValue(result)
    }

    /**
     * Reads hasUnanswered at call time, without waiting for the callback from fetchFeedbackResult.
     */
    fun isFeedbackEnabled(): Boolean {
        return feedbackUtils.hasUnanswered
    }
}
