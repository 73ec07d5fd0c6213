/*
 * Hands a feedback request to the shared FeedbackState and republishes whether it succeeded
 * through submitResult.
 */
package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.feedback.FeedbackState
import app.net.call.result.Response
import sdk.model.data.comment.FeedbackRequest

class FeedbackSubmitViewModel : ViewModel() {

    /**
     * This is a shared instance, so saveFlag changes shown for every other holder of
     * FeedbackState.
     */
    private val feedbackUtils = FeedbackState.getInstance()

    private val _submitResult = MutableLiveData<Boolean>()
    val submitResult: MutableLiveData<Boolean> = _submitResult

    fun submitFeedback(feedbackRequestEntity: FeedbackRequest) {
        feedbackUtils.submitRequest(feedbackRequestEntity, ::onFeedbackResult)
    }

    fun saveFlag(flag: Boolean) {
        feedbackUtils.shown = flag
    }

    /**
     * Passed as a function reference, so it runs whenever submitRequest invokes its callback.
     */
    fun onFeedbackResult(it: Response<Boolean>) {
        submitResult.postValue(it.isSuccess)
    }
}
