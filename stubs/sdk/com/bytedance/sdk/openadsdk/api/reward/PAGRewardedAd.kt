// Stand-in for the Pangle rewarded-video SDK (com.pangle.global:ads-sdk), not used here: no ad network.
// loadAd answers on the main looper with an ad that "plays" nothing; show() reports onAdShowed, and the
// ad stays open until a test calls complete() (reward earned, then dismissed) or skip() (dismissed
// without reward). A test may make the next load fail with failNextLoad(code, message).
package com.bytedance.sdk.openadsdk.api.reward

import android.app.Activity
import android.os.Handler
import android.os.Looper

class PAGRewardedRequest

class PAGRewardItem(val rewardAmount: Int, val rewardName: String)

interface PAGRewardedAdLoadListener {
    fun onAdLoaded(ad: PAGRewardedAd)
    fun onError(code: Int, message: String)
}

interface PAGRewardedAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
    fun onUserEarnedReward(rewardItem: PAGRewardItem?)
    fun onUserEarnedRewardFail(code: Int, message: String?)
}

class PAGRewardedAd private constructor(val adUnitId: String) {
    private var listener: PAGRewardedAdInteractionListener? = null
    var isShowing = false
        private set

    fun setAdInteractionListener(l: PAGRewardedAdInteractionListener?) { listener = l }

    /**
     * Nothing in this stub calls onAdClicked or onUserEarnedRewardFail, which Pangle can report.
     */
    fun show(activity: Activity?) {
        isShowing = true
        showing = this
        listener?.onAdShowed()
    }

    /** The viewer watched to the end: the reward is earned, then the ad closes. */
    fun complete() {
        // The reward is always 1 "reward" here. Pangle fills it with the amount and name set for
        // the ad unit.
        listener?.onUserEarnedReward(PAGRewardItem(1, "reward"))
        close()
    }

    /** The viewer closed the ad early: no reward. */
    fun skip() = close()

    private fun close() {
        isShowing = false
        if (showing === this) showing = null
        listener?.onAdDismissed()
    }

    companion object {
        /** The ad on screen now, if any (for a test to complete). */
        @JvmStatic var showing: PAGRewardedAd? = null
            private set
        private var nextError: Pair<Int, String>? = null

        @JvmStatic fun failNextLoad(code: Int, message: String) { nextError = code to message }

        @JvmStatic
        fun loadAd(adUnitId: String, request: PAGRewardedRequest, listener: PAGRewardedAdLoadListener) {
            val error = nextError
            nextError = null
            Handler(Looper.getMainLooper()).post {
                if (error != null) listener.onError(error.first, error.second)
                else listener.onAdLoaded(PAGRewardedAd(adUnitId))
            }
        }
    }
}
