/*
 * Runs the review flow end to end. requestReview reports readiness through its callback,
 * launchReview calls back when it is done, and canShowReview then turns false. The callbacks are
 * read right after each call, so the test relies on them firing before the call returns.
 */
package app.core

import android.app.Activity
import app.base.AppHelper
import app.base.BaseApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The shops' review prompt (ReviewManager) through the Play review stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ReviewPromptTest {
    @Test
    fun reviewIsAskedOnceThenNotAgain() {
        // AppHelper is given this test's application before the store is touched.
        AppHelper.getInstance().init(RuntimeEnvironment.getApplication() as BaseApplication)
        // the store outlives a test, and with the string bundle absent every key is "": start from no flag
        app.module.store.StoreModule.getInstance().getServerStore().remove("")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val review = ReviewManager.create()
        var ready = false
        review.requestReview(activity) { ready = it }
        assertTrue(ready)
        assertTrue(review.canShowReview())

        var done = false
        // The 1 and 5 are passed as given; only the completion callback is checked.
        review.launchReview(activity, 1, 5) { done = true }
        assertTrue(done)
        // the finished flow is remembered, so the prompt is not offered again
        assertFalse(review.canShowReview())
    }
}
