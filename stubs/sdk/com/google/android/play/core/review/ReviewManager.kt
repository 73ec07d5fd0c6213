// Stand-in for Play In-App Review: there is no Play Store on this host. A review request succeeds with
// an empty ReviewInfo and the review flow completes at once without showing anything (as Play does
// when its quota is used up).
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.tasks.Task

class ReviewInfo internal constructor()

class ReviewManager internal constructor() {
    fun requestReviewFlow(): Task<ReviewInfo> = Task.success(ReviewInfo())
    fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> = Task.success(null as Void?) as Task<Void>
}

object ReviewManagerFactory {
    @JvmStatic fun create(context: Context): ReviewManager = ReviewManager()
}
