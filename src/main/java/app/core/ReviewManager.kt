/*
 * Drives the in-app review flow in two steps. First, requestReview fetches a ReviewInfo and tells
 * the caller whether one arrived. Then launchReview shows the flow with it and records in the
 * server store that a review was given. canShowReview needs both a fetched ReviewInfo and an unset
 * stored flag, and reportState hands back the rating values last passed to launchReview.
 */
package app.core

import android.app.Activity
import app.core.resources.AppInitializer
import app.module.store.StoreModule
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

class ReviewManager private constructor() {
    private var reviewManager: com.google.android.play.core.review.ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null
    private var ratingAttempts: Int = 1
    private var ratingValue  = -99999

    private fun onRequestFlowComplete(nextStep: (Boolean) -> Unit, task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            reviewInfo = task.result
        } else {
            task.exception?.message
        }
        // A failed request leaves reviewInfo null from the preceding reset, so the callback
        // receives false.
        nextStep(reviewInfo != null)
    }

    private fun onReviewFlowComplete(nextStep: () -> Unit, task: Task<Void>) {
        // The flag is stored whenever the flow completes, whatever the task's outcome.
        StoreModule.getInstance().getServerStore().putBoolean(AppInitializer.getTranslatedString(30089), true)
        nextStep()
    }

    fun canShowReview(): Boolean {
        val alreadyHasBeenRated = StoreModule.getInstance().getServerStore().getBoolean(AppInitializer.getTranslatedString(30089), false)
        return reviewInfo != null && !alreadyHasBeenRated
    }

    fun requestReview(context: Activity, nextStep: (Boolean) -> Unit) {
        reset()
        reviewManager = ReviewManagerFactory.create(context)
        reviewManager!!.requestReviewFlow().addOnCompleteListener { request ->
            onRequestFlowComplete(nextStep, request)
        }
    }

    fun launchReview(context: Activity, ratingAttempts: Int, ratingValue: Int, nextStep: () -> Unit) {
        this.ratingAttempts = ratingAttempts
        this.ratingValue = ratingValue
        // Must follow a requestReview whose callback received true, since reviewInfo is read with
        // !!. If requestReview was never called, reviewManager is null and the safe call skips the
        // launch.
        reviewManager?.launchReviewFlow(context, reviewInfo!!)?.addOnCompleteListener { flow ->
            onReviewFlowComplete(nextStep, flow)
        }
    }

    fun reportState(function: ((ratingAttemps: Int, ratingValue: Int) -> Unit)?) {
        function?.invoke(ratingAttempts, ratingValue)
    }

    /**
     * ratingAttempts is not reset here, so it keeps the last value passed to launchReview.
     */
    fun reset() {
        reviewInfo = null
        ratingValue = -99999
    }

    companion object {
        fun create(): ReviewManager {
            return ReviewManager()
        }
    }
}
