/*
 * Shows a cancellable reward dialog whose layout is built by a pluggable ContentSetup, chosen from
 * the argument bundle at construction. Factory.buildArguments packs the values under keys looked
 * up from AppInitializer, and Factory.create builds the dialog from such a bundle. Content buttons
 * report back through onAction, which routes them to the RewardListener along with the code stored
 * by setPendingCode. The shown flag keeps show, cancel and dismiss from repeating.
 */
package app.reward.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.auth.settings.RewardListener
import app.core.resources.AppInitializer
import app.reward.StyleRes

class RewardDialog(
    context: Context,
    bundle: Bundle,
    private var listener: RewardListener?
) : AlertDialog(context, StyleRes.REWARD_DIALOG) {

    /** Together with [mode], selects which content delegate is used. */
    private val vipMode: Boolean
    private val mode: Int
    /**
     * Set only by show and cleared by cancel or dismiss, so a second show is ignored and closing
     * an already closed dialog does nothing.
     */
    var shown: Boolean = false
    /**
     * Passed unchanged to onRewardAction; it stays 0 unless setPendingCode is called before a
     * button is clicked.
     */
    private var pendingCode: Int = 0

    /** Cast from `context` — requires an activity context. */
    val host: FragmentActivity?

    private var contentDelegate: RewardDialog.ContentSetup? = null

    init {
        val modeKey = AppInitializer.getTranslatedString(0x780E)
        val vipKey = AppInitializer.getTranslatedString(0x7808)
        mode = bundle.getInt(modeKey, 0)
        vipMode = bundle.getBoolean(vipKey, false)
        // The cast throws if context is not a FragmentActivity, so host is never null once
        // construction finishes, which the content's !! uses on host rely on.
        host = context as FragmentActivity

        // Pick the content delegate from the VIP flag and the mode.
        contentDelegate = if (vipMode && mode == 0) {
            // Only the pair vipMode true and mode 0 takes this branch; for example vipMode true
            // with mode 2, or any case with vipMode false, gets RewardDialogContent.
            RewardDialogDelegate(bundle)
        } else {
            // The click route is installed here, before onCreate runs setupContent, so pages
            // attached during setup already report through onAction.
            RewardDialogContent(bundle).also { content ->
                content.setClickListener(::onAction)  // forward button clicks through action dispatcher
            }
        }
    }

    fun onAction(action: Int) {
        // With no listener every action, including cancel, is dropped silently.
        val callback = this@RewardDialog.listener ?: return
        // -1 means cancel; any other code, such as 0 or 1 from RewardDialogContent's two pages, is
        // reported as an action.
        when (action) {
            -1 -> callback.onRewardCancel(this@RewardDialog)
            else -> callback.onRewardAction(this@RewardDialog, action, pendingCode)
        }
    }

    fun setPendingCode(pendingCode: Int) {
        this.pendingCode = pendingCode
    }

    override fun cancel() {
        if (this@RewardDialog.shown) {
            super.cancel()
            this@RewardDialog.shown = false
        }
    }

    override fun dismiss() {
        if (this@RewardDialog.shown) {
            super.dismiss()
            this@RewardDialog.shown = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is built on the first create rather than in the constructor, so setContentView
        // and findViewById run against an existing window.
        contentDelegate?.setupContent(this, savedInstanceState)
    }

    override fun show() {
        if (this@RewardDialog.shown) return
        super.show()
        this@RewardDialog.shown = true
    }

    /** Content renderer — constructs and configures the dialog's layout. */
    interface ContentSetup {
        fun setupContent(dialog: RewardDialog, b: Bundle?)
    }

    companion object Factory {

        fun create(context: Context, bundle: Bundle, listener: RewardListener?): RewardDialog {
            return RewardDialog(context, bundle, listener).apply {
                // Back presses and touches outside the window then close the dialog through the
                // guarded cancel.
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }
        }

        /**
         * Each value is stored under a key looked up from AppInitializer by id, so the reading
         * side must look up the same ids for the values to come back out.
         */
        fun buildArguments(
            coverUrl: String,
            diamondUrl: String,
            start: String,
            end: String,
            countPair: Int,
            timestamp: Long,
            vipMode: Boolean,
            diamondCount: Int,
            isMember: Boolean
        ): Bundle {
            val vipModeKey = AppInitializer.getTranslatedString(0x7808)
            val durationKey = AppInitializer.getTranslatedString(0x7809)
            val coverKey = AppInitializer.getTranslatedString(0x780A)
            val startKey = AppInitializer.getTranslatedString(0x780B)
            val endKey = AppInitializer.getTranslatedString(0x780C)
            val countKey = AppInitializer.getTranslatedString(0x780D)
            val diamondCountKey = AppInitializer.getTranslatedString(0x780F)
            val vipFlagKey = AppInitializer.getTranslatedString(0x7811)
            val modeKey = AppInitializer.getTranslatedString(0x780E)

            return Bundle().apply {
                putBoolean(vipModeKey, vipMode)
                putLong(durationKey, timestamp)
                putString(coverKey, coverUrl)
                putString(startKey, start)
                putString(endKey, end)
                putInt(countKey, countPair)
                putInt(modeKey, diamondCount)
                putString(diamondCountKey, diamondUrl)
                putBoolean(vipFlagKey, isMember)
            }
        }
    }
}
