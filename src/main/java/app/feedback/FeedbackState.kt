package app.feedback

import app.net.call.ApiClient
import app.net.call.result.Response
import app.net.call.common.FeedbackHistoryTask
import app.prefs.FeedbackPrefs
import sdk.model.data.comment.FeedbackRequest
import app.remote.model.ContentInfo

/**
 * Loads feedback entries and tracks their status.
 */
class FeedbackState {

    /**
     * Set once a non-empty list of entries has been evaluated.
     */
    var shown = false

    /**
     * Whether any enabled entry has details that are not visible.
     */
    var hasUnanswered = false
        private set

    companion object {
        /** Singleton instance of FeedbackState. */
        @JvmField
        val instance = FeedbackState()

        @JvmStatic
        fun getInstance(): FeedbackState = instance
    }

    /**
     * List of feedback entries loaded from the API.
     */
    var entries: List<ContentInfo>? = ArrayList()
        private set

    /**
     * One flag per enabled entry whose details are not visible.
     */
    private val pendingFlags: MutableList<Boolean> = ArrayList()

    /**
     * Loads feedback entries from the API and evaluates them.
     */
    fun loadEntries(result: (Boolean) -> Unit): FeedbackHistoryTask {
        return ApiClient.fetchAppVersion {
            if (it.isSuccess) {
                // A failed request leaves entries and the flags from the last evaluation
                // unchanged.
                entries = it.data as MutableList<ContentInfo>?
                evaluate()
            }
            result(it.isSuccess)
        }
    }

    /**
     * Evaluates feedback entries and updates flags based on visibility.
     */
    private fun evaluate() {

        // Cleared first so that hasUnanswered reflects only this load.
        pendingFlags.clear()

        // Null or empty entries hide feedback and leave shown unchanged.
        if (entries == null || entries?.isEmpty() == true) {
            FeedbackPrefs.instance.setVisible(false)
        } else {
            shown = true
            for (x in 0..entries!!.size - 1) {
                if (!entries!![x].isEnabled) {
                    FeedbackPrefs.instance.setVisible(true)
                } else if (!entries!![x].details!!.visible) {
                    pendingFlags.add(false)
                }
            }
        }

        // This runs after the loop, so a pending flag overrides any earlier setVisible(true).
        // Example: [disabled, enabled with hidden details] gives setVisible(true), then
        // setVisible(false), and hasUnanswered = true.
        if (pendingFlags.isNotEmpty()) {
            FeedbackPrefs.instance.setVisible(false)
            hasUnanswered = true
        } else {
            hasUnanswered = false
        }
    }

    fun submitRequest(
        userFeedbackRequest: FeedbackRequest,
        onResult: (Response<Boolean>) -> Unit
    ) {
        ApiClient.submitFeedback(userFeedbackRequest, onResult)
    }
}
