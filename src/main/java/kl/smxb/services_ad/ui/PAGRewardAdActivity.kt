/*
 * Loads a Pangle rewarded ad for a unit id taken from translated strings, showing a spinning
 * loading image while it waits, and reports each stage to HelpViewModel. On load the spinner is
 * hidden, an InteractionListener is attached and the ad is shown at once. On a load error the code
 * and message appear in a toast and the activity finishes. The listener forwards clicks, shows,
 * rewards and failures to the view model. On dismissal it opens the AuthView screen for a result,
 * then finishes.
 */
package kl.smxb.services_ad.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.core.ads.R
import app.support.HelpViewModel
import app.ui.activity.PortraitActivity
import app.module.ModuleManager
import app.auth.profile.AuthView
import app.core.resources.AppInitializer
import app.core.ToastHelper
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest

class PAGRewardAdActivity : PortraitActivity() {

    /**
     * Created on first access, which happens in observeViewModel during onCreate.
     */
    private val viewModel: HelpViewModel by lazy {
        ViewModelProvider(this)[HelpViewModel::class.java]
    }

    private var rewardedAd: PAGRewardedAd? = null

    /**
     * Assigned in onCreate before loading starts, and hidden by the load callback.
     */
    private lateinit var loadingImg: ImageView

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    override fun needsFullscreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pag_reward_ad)

        loadingImg = findViewById(R.id.rxextvv)
        startLoadingAnimation()

        val rewardedAdUnitId = AppInitializer.getTranslatedString(30010)
        loadRewardAd(rewardedAdUnitId)
        observeViewModel()

    }

    private fun startLoadingAnimation() {
        val anim = AnimationUtils.loadAnimation(this@PAGRewardAdActivity, R.anim.loading_rotate)
        // LinearInterpolator gives the rotation a constant speed.
        anim.interpolator = LinearInterpolator()
        loadingImg.startAnimation(anim)
    }

    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this) {
        }
    }

    private fun loadRewardAd(rewardedAdUnitId: String) {

        PAGRewardedAd.loadAd(rewardedAdUnitId, PAGRewardedRequest(), object : PAGRewardedAdLoadListener {
            override fun onAdLoaded(ad: PAGRewardedAd) {
                loadingImg.visibility = View.GONE
                rewardedAd = ad
                rewardedAd?.let { ad ->
                    viewModel.onAdReady(this@PAGRewardAdActivity)
                    ad.setAdInteractionListener(InteractionListener(this@PAGRewardAdActivity))
                    ad.show(this@PAGRewardAdActivity)
                    // The reference is cleared once show is called, so the activity does not keep
                    // the shown ad.
                    rewardedAd = null
                } ?: run {
                    ToastHelper.showToast(this@PAGRewardAdActivity, AppInitializer.getTranslatedString(60510))
                    finish()
                }
            }

            override fun onError(code: Int, message: String) {
                viewModel.onAdLoadFailed(this@PAGRewardAdActivity)
                // The toast joins two translated labels with the error code and message. For
                // example, code 40000 and message "x" give the first label, then 40000, a comma,
                // the second label, then x.
                ToastHelper.showToast(this@PAGRewardAdActivity, "${AppInitializer.getTranslatedString(60069)}$code,${AppInitializer.getTranslatedString(60070)}$message")
                finish()
            }
        })
    }

    /**
     * An inner class, so its callbacks can reach viewModel and the activity. context is used only
     * for the failure toast.
     */
    private inner class InteractionListener(
        private val context: Context
    ) : PAGRewardedAdInteractionListener {

        override fun onAdClicked() {
            viewModel.onAdClicked(this@PAGRewardAdActivity)
        }

        override fun onAdDismissed() {
            viewModel.onAdDismissed(this@PAGRewardAdActivity)
            val authView: AuthView = ModuleManager.getInstance().getModule(AuthView::class.java)
            // Opens AuthView from this activity with request code 80800, then finishes.
            authView.openForResult(this@PAGRewardAdActivity, 80800)
            finish()
        }

        override fun onAdShowed() {
            viewModel.onAdShowed(this@PAGRewardAdActivity)
        }

        /**
         * A reward triggers three view model calls in order: earned, granted, then the current
         * wall-clock time recorded through baseApplication.
         */
        override fun onUserEarnedReward(rewardItem: PAGRewardItem?) {
            viewModel.onRewardEarned(this@PAGRewardAdActivity)
            viewModel.onRewardGranted()
            viewModel.onRewardTimestamp(baseApplication, System.currentTimeMillis())
        }

        /**
         * A failed reward is reported and shown as a toast but, unlike a load error, does not
         * finish the activity.
         */
        override fun onUserEarnedRewardFail(code: Int, message: String?) {
            viewModel.onRewardFailed(this@PAGRewardAdActivity)
            ToastHelper.showToast(context, "${AppInitializer.getTranslatedString(60069)}$code,${AppInitializer.getTranslatedString(60070)}$message")
        }
    }
}
