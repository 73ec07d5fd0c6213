/*
 * Switches the stream player's overlay between the retry text, the buy panel and the repeat/next
 * panel according to a state number. setState turns the tips label and both panels on or off, and
 * state 1 also sets the retry button text. nextAllowed is read inside updateRepeatPanel, so
 * setNextAllowed must be called before setState for the new value to take effect. All visible
 * texts come from translated strings.
 */
package app.gardarix.player

import android.view.View
import app.core.resources.AppInitializer
import kl.smxb.m_video.pcywbutil.JZVideoStreamPlayer as VIPZJZVideoStreamPlayer

/**
 * Controls all player UI state and panels:
 *  - Buy panel (diamond layout)
 *  - Next/Repeat panel
 *  - Center loading/retry button text
 *  - "next/repeat tips" text label
 *  - Diamond price display
 */
class PlayerControls {

    /** Current panel state: 1 shows the retry button, 2 the buy panel, 3 the repeat panel. */
    @JvmField
    var state: Int = 2

    /** Whether the "next episode" button is allowed to be clicked. */
    @JvmField
    var nextAllowed: Boolean = false

    // -- Public method --

    fun setState(player: VIPZJZVideoStreamPlayer, newState: Int) {
        state = newState
        // Any other value, for example 0, hides the tips label and both panels and leaves the
        // retry text untouched.
        when (newState) {
            // Only the buy panel writes tips text in this state. Calling the repeat panel with
            // false does not overwrite it.
            2 -> {
                setNextRepeatTipsVisible(player, true)
                updateBuyPanel(player, true)
                updateRepeatPanel(player, false)
            }
            3 -> {
                setNextRepeatTipsVisible(player, true)
                updateBuyPanel(player, false)
                updateRepeatPanel(player, true)
            }
            1 -> {
                setNextRepeatTipsVisible(player, false)
                updateBuyPanel(player, false)
                updateRepeatPanel(player, false)
                // The panels are hidden first, then the retry text is set.
                showRetryButton(player)
            }
            else -> {
                setNextRepeatTipsVisible(player, false)
                updateBuyPanel(player, false)
                updateRepeatPanel(player, false)
            }
        }
    }

    /**
     * Sets whether the next button is shown and clickable in the repeat panel.
     */
    fun setNextAllowed(allowed: Boolean) {
        nextAllowed = allowed
    }

    // -- Panel updates --

    fun showRetryButton(player: VIPZJZVideoStreamPlayer) {
        val btn = player.mRetryBtn
        if (btn != null) {
            btn.text = AppInitializer.getTranslatedString(60290)
            // Clears the center loading tips only when a retry button exists. Otherwise nothing
            // changes.
            player.updateCenterLoadingTips(false, "")
        }
    }

    /**
     * Texts are written only when showing. Hiding changes visibility alone.
     */
    fun updateBuyPanel(player: VIPZJZVideoStreamPlayer, show: Boolean) {
        if (show) {
            player.nextRepeatTips.text = AppInitializer.getTranslatedString(60292)
            player.buyCustom.text = AppInitializer.getTranslatedString(60293)
        }
        val visibility = if (show) View.VISIBLE else View.GONE
        player.buyCustom.visibility = visibility
        // The diamond layout follows the buy panel, and updateDiamondPrice may hide it again
        // afterwards.
        player.diamondLayout.visibility = visibility
    }

    fun updateDiamondPrice(player: VIPZJZVideoStreamPlayer, show: Boolean, price: Long) {
        // Example: price 50 with show sets "50". Price 0 or show false hides the layout. This
        // method never makes the layout visible again.
        if (price > 0 && show) {
            player.diamondCustom.text = "$price"
        } else {
            player.diamondLayout.visibility = View.GONE
        }
    }

    fun updateRepeatPanel(player: VIPZJZVideoStreamPlayer, show: Boolean) {
        if (show) {
            player.nextRepeatTips.text = AppInitializer.getTranslatedString(60294)
            player.repeatCustom.text = AppInitializer.getTranslatedString(60295)
            player.nextCustom.text = AppInitializer.getTranslatedString(60296)
        }
        val visibility = if (show) View.VISIBLE else View.GONE
        player.repeatCustom.visibility = visibility
        // When next is allowed, the next button follows the panel's visibility and is clickable.
        // Otherwise a shown panel shows it unclickable, with the text at 495 replacing the one set
        // above.
        if (nextAllowed) {
            player.nextCustom.visibility = visibility
            player.nextCustom.isClickable = true
        } else {
            if (show) {
                player.nextCustom.isClickable = false
                player.nextCustom.text = AppInitializer.getTranslatedString(60304)
                player.nextCustom.visibility = View.VISIBLE
            } else {
                player.nextCustom.visibility = View.GONE
            }
        }
    }

    fun setNextRepeatTipsVisible(player: VIPZJZVideoStreamPlayer, visible: Boolean) {
        player.nextRepeatTips.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
