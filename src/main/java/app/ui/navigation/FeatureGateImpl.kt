package app.ui.navigation

import app.feedback.FeedbackState
import app.module.permission.Toggleable

/**
 * Reports whether feedback entries have been loaded.
 */
class FeatureGateImpl : Toggleable {
    /**
     * Delegates to [FeedbackState.shown].
     */
    override fun isEnabled(): Boolean {
        // evaluate never resets this, so it stays true after the first non-empty load.
        return FeedbackState.instance.shown
    }
}
