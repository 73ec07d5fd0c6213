/*
 * Switches the player overlay between a retry state, a purchase prompt, a repeat/next prompt and a
 * hidden state. applyState chooses the mode, and the private helpers set the shared tip text and
 * the visibility of each button. setNextEnabled should be called before applyState, because the
 * repeat helper reads the flag when it runs. showDiamondCount can only hide the diamond count or
 * update its text, so it relies on the purchase mode having made the count visible.
 */
package app.video.player.controls

import android.view.View
import app.core.resources.AppInitializer
import kl.smxb.m_video.pcywbutil.JZVideoStreamPlayer

class PlayerActionsController {
    private var state = 2
    private var nextEnabled = false

    fun applyState(player: JZVideoStreamPlayer, newState: Int) {
        state = newState
        // The helpers run in a fixed order. Both the purchase helper and the repeat helper
        // overwrite the shared nextRepeatTips text when showing, and in each mode at most one of
        // them shows.
        when (newState) {
            // State 1 hides every prompt and only relabels the retry button.
            1 -> {
                setNextRepeatTipsVisible(player, false)
                showBuyTips(player, false)
                showRepeatButtons(player, false)
                showRetryButton(player)
            }

            // State 2 shows the tip, the buy button and the diamond layout.
            2 -> {
                setNextRepeatTipsVisible(player, true)
                showBuyTips(player, true)
                showRepeatButtons(player, false)
            }

            // State 3 shows the tip with the repeat and next buttons. It hides the diamond layout
            // through showBuyTips(false).
            3 -> {
                setNextRepeatTipsVisible(player, true)
                showBuyTips(player, false)
                showRepeatButtons(player, true)
            }

            else -> {
                setNextRepeatTipsVisible(player, false)
                showBuyTips(player, false)
                showRepeatButtons(player, false)
            }
        }
    }

    fun setNextEnabled(enabled: Boolean) {
        nextEnabled = enabled
    }

    /**
     * When hidden, the text is left untouched and only visibility changes. The diamond layout
     * shares the buy button's visibility.
     */
    private fun showBuyTips(jzVideoStreamPlayer: JZVideoStreamPlayer, show: Boolean) {
        if (show) {
            jzVideoStreamPlayer.nextRepeatTips.text =
                AppInitializer.getTranslatedString(60291)
            jzVideoStreamPlayer.buyCustom.text = AppInitializer.getTranslatedString(60293)
        }
        val visibility = if (show) View.VISIBLE else View.GONE
        jzVideoStreamPlayer.buyCustom.visibility = visibility
        jzVideoStreamPlayer.diamondLayout.visibility = visibility
    }

    /**
     * This never makes the layout visible. For example, a count of 0 or show=false hides it, while
     * a count of 5 with show=true only sets the text to "5".
     */
    fun showDiamondCount(player: JZVideoStreamPlayer, show: Boolean, diamondCount: Long) {
        if (diamondCount <= 0 || !show) {
            player.diamondLayout.visibility = View.GONE
        } else {
            val str = "" + diamondCount
            player.diamondCustom.text = str
        }
    }

    private fun showRepeatButtons(jzVideoStreamPlayer: JZVideoStreamPlayer, show: Boolean) {
        if (show) {
            jzVideoStreamPlayer.nextRepeatTips.text =
                AppInitializer.getTranslatedString(60294)
            jzVideoStreamPlayer.repeatCustom.text =
                AppInitializer.getTranslatedString(60295)
            jzVideoStreamPlayer.nextCustom.text =
                AppInitializer.getTranslatedString(60296)
        }
        val visibility = if (show) View.VISIBLE else View.GONE
        jzVideoStreamPlayer.repeatCustom.visibility = visibility
        // When next is enabled, its visibility follows show, and it stays clickable even while
        // hidden.
        if (nextEnabled) {
            jzVideoStreamPlayer.nextCustom.visibility = visibility
            jzVideoStreamPlayer.nextCustom.isClickable = true
        } else if (show) {
            jzVideoStreamPlayer.nextCustom.isClickable = false
            jzVideoStreamPlayer.nextCustom.text =
                AppInitializer.getTranslatedString(60304)
            jzVideoStreamPlayer.nextCustom.visibility = View.VISIBLE
        } else {
            jzVideoStreamPlayer.nextCustom.visibility = View.GONE
        }
    }

    private fun showRetryButton(jzVideoStreamPlayer: JZVideoStreamPlayer) {
        // If the retry button is absent, the call does nothing, including the loading-tip update.
        if (jzVideoStreamPlayer.mRetryBtn != null) {
            jzVideoStreamPlayer.mRetryBtn.text =
                AppInitializer.getTranslatedString(60290)
            jzVideoStreamPlayer.updateCenterLoadingTips(false, "")
        }
    }

    private fun setNextRepeatTipsVisible(jzVideoStreamPlayer: JZVideoStreamPlayer, show: Boolean) {
        jzVideoStreamPlayer.nextRepeatTips.visibility = if (show) View.VISIBLE else View.GONE
    }
}
