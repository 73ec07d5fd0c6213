/*
 * A message dialog with a title, tip, reward text and center icon. It is configured by chained
 * setters and bound in onCreate through bindViews, so the setters must run before the first show.
 * The icon is loaded from iconUrl through ImageLoader when one is set, and otherwise from the
 * resource id. Confirm either dismisses or, for type 1 or when check-in is required, calls the
 * CheckInListener and leaves the dialog open. Cancel and close only dismiss.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.DefaultValues
import app.LayoutIds
import app.ViewIds

class MessageDialog(
    context: Context,
    private val type : Int,
    themId: Int = DefaultValues.dialogTheme
) : AlertDialog(context, themId) {
    private lateinit var closeView: ImageView
    private lateinit var confirmView: TextView
    private lateinit var cancelView: TextView
    private lateinit var centerIconView: ImageView
    private lateinit var rewardView: TextView
    private lateinit var tipView: TextView
    private lateinit var titleView: TextView

    private var checkInListener: CheckInListener? = null
    private var iconResId: Int? = 0
    private var iconUrl: String? = ""
    private var requiresCheckIn = false
    private var reward: String? = ""
    private var tip = ""
    private var title = ""


    interface CheckInListener {
        fun onCheckIn()
    }

    fun setIconUrl(iconUrlParam: String?): MessageDialog {
        iconUrl = iconUrlParam

        return this
    }

    fun setCheckInListener(checkInCallback: CheckInListener): MessageDialog {
        checkInListener = checkInCallback

        return this
    }

    fun setRequiresCheckIn(requiresCheckIn: Boolean): MessageDialog {
        this.requiresCheckIn = requiresCheckIn

        return this
    }

    fun setReward(reward: String?): MessageDialog {
        this.reward = reward

        return this
    }

    fun setTip(tip: String): MessageDialog {
        this.tip = tip

        return this
    }

    fun setTitle(title: String): MessageDialog {
        this.title = title

        return this
    }

    private fun bindViews() {
        titleView = findViewById(ViewIds.messageDialogTitle)
        tipView = findViewById(ViewIds.messageDialogTip)
        rewardView = findViewById(ViewIds.messageDialogReward)
        cancelView = findViewById(ViewIds.messageDialogCancel)
        confirmView = findViewById(ViewIds.messageDialogConfirm)
        centerIconView = findViewById(ViewIds.messageDialogCenterIcon)
        closeView = findViewById(ViewIds.messageDialogClose)

        titleView.text = title
        tipView.text = tip
        rewardView.text = reward

        cancelView.text = AppInitializer.getTranslatedString(60057)

        // Check-in mode shows cancel and relabels confirm; otherwise confirm is the only visible
        // button of the pair.
        if (requiresCheckIn) {
            cancelView.visibility = View.VISIBLE
            confirmView.text = AppInitializer.getTranslatedString(60195)
        }

        else {
            cancelView.visibility = View.GONE
            confirmView.text = AppInitializer.getTranslatedString(60056)
        }

        when {
            // With a null or empty iconUrl, the icon falls back to iconResId, which starts at 0
            // and has no setter here.
            iconUrl.isNullOrEmpty() -> centerIconView.setImageResource(iconResId!!)
            else -> ImageLoader.loadWithDefaults(centerIconView, iconUrl!!)
        }

        // Type 1 shows a close button and always forwards the confirm click
        if (type == 1){
            // This overrides the confirm label chosen by the requiresCheckIn branch above, so it
            // must stay after that branch.
            confirmView.text = AppInitializer.getTranslatedString(60062)
            closeView.visibility = View.VISIBLE
        }

        confirmView.setOnClickListener {
            // The listener is optional here: with none set, a type-1 or check-in confirm click
            // does nothing and the dialog stays open.
            if (type == 1 || requiresCheckIn) checkInListener?.onCheckIn()
            else dismiss()
        }

        closeView.setOnClickListener {
            dismiss()
        }

        cancelView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * bindViews must follow setContentView, because its findViewById calls search the content just
     * set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.messageDialog)
        bindViews()
    }
}
