/*
 * Fills a RewardDialog's content from values passed in a Bundle and routes its clicks back to the
 * dialog. The constructor reads every value once. setupContent, called with the dialog, inflates
 * the layout, loads the cover and thumbnail images, and picks texts by member state and type. Taps
 * map to dialog actions: the root sends 0, the confirm button sends 1 or 2, and the close button
 * and overlay cancel the dialog.
 */
package app.reward.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.resources.AppInitializer
import app.core.ImageLoader
import app.main.me.LayoutIds
import app.main.me.ViewIds

class RewardDialogDelegate(bundle: Bundle) : RewardDialog.ContentSetup {

    private var isMember = true
    private var coverUrl: String = ""
    private var diamondUrl: String = ""
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * The -1 here is always overwritten, because init reads type with a default of 0.
     */
    private var type: Int = -1
    private var price: Long          = 0
    private var diamondCount: Int    = 0

    private var rootLayout: ConstraintLayout? = null
    private var coverImage: ImageView? = null
    private var closeButton: ImageView? = null
    private var titleView: TextView? = null
    private var confirmButton: TextView? = null
    private var primaryText: TextView? = null
    private var secondaryText: TextView? = null
    private var overlayLayout: FrameLayout? = null
    private var infoLabel: TextView? = null
    private var priceText: TextView? = null
    private var detailText: TextView? = null
    private var divider: View? = null
    private var thumbnailIcon: ImageView? = null

    init {
        // Missing keys fall back to 0, false or empty strings, so an empty bundle yields a
        // non-member of type 0.
        type = bundle.getInt(AppInitializer.getTranslatedString(30734), 0)
        isMember = bundle.getBoolean(AppInitializer.getTranslatedString(30728), false)
        price = bundle.getLong(AppInitializer.getTranslatedString(30729), 0)
        coverUrl = bundle.getString(AppInitializer.getTranslatedString(30730), "")
        startDate = bundle.getString(AppInitializer.getTranslatedString(30731), "")
        endDate = bundle.getString(AppInitializer.getTranslatedString(30732), "")
        diamondCount = bundle.getInt(AppInitializer.getTranslatedString(30733), 0)
        diamondUrl = bundle.getString(AppInitializer.getTranslatedString(30735), "")
    }

    override fun setupContent(dialog: RewardDialog, savedInstanceState: Bundle?) {
        dialog.setContentView(LayoutIds.rewardDialog)
        overlayLayout = dialog.findViewById(ViewIds.rewardOverlay)
        closeButton = dialog.findViewById(ViewIds.rewardClose)
        coverImage = dialog.findViewById(ViewIds.rewardCover)
        titleView = dialog.findViewById(ViewIds.rewardTitle)
        confirmButton = dialog.findViewById(ViewIds.rewardConfirm)
        secondaryText = dialog.findViewById(ViewIds.rewardSecondaryText)
        primaryText = dialog.findViewById(ViewIds.rewardPrimaryText)
        rootLayout = dialog.findViewById(ViewIds.rewardRoot)
        infoLabel = dialog.findViewById(ViewIds.rewardInfoLabel)
        priceText = dialog.findViewById(ViewIds.rewardPrice)
        detailText = dialog.findViewById(ViewIds.rewardDetail)
        divider = dialog.findViewById(ViewIds.rewardDivider)
        thumbnailIcon = dialog.findViewById(ViewIds.rewardThumbnail)
        // Both image views must exist in the layout, since these calls throw if either lookup
        // returned null.
        ImageLoader.loadRaw(thumbnailIcon!!, diamondUrl)
        ImageLoader.loadUrl(coverImage!!, coverUrl, false)
        primaryText?.text = AppInitializer.getTranslatedString(60293)
        secondaryText?.text = AppInitializer.getTranslatedString(60222)
        // Only a member with type 0 gets the dated, priced texts. A non-member with type 0, or any
        // type other than 0 and 1, keeps the layout's own title, price and detail texts.
        if (isMember && type == 0) {
            titleView?.text = AppInitializer.getTranslatedString(60223)
            detailText?.let {
                // The arguments go to the translated format string in this order: start date, end
                // date, a translated label, then the diamond count.
                it.text = String.format(
                    AppInitializer.getTranslatedString(30736),
                    startDate,
                    endDate,
                    AppInitializer.getTranslatedString(60224),
                    diamondCount
                )
            }
            // The price is shown as a plain decimal with no grouping, so a price of 1200 shows as
            // 1200.
            priceText?.text = "" + price
            infoLabel?.text = AppInitializer.getTranslatedString(60226)
            confirmButton?.text = AppInitializer.getTranslatedString(60227)
        } else if (type == 1) {
            titleView?.text = AppInitializer.getTranslatedString(60228)
            confirmButton?.text = AppInitializer.getTranslatedString(60229)
            // The type-1 variant hides the price, detail and thumbnail views entirely.
            infoLabel?.visibility = View.GONE
            priceText?.visibility = View.GONE
            divider?.visibility = View.GONE
            detailText?.visibility = View.GONE
            thumbnailIcon?.visibility = View.GONE
        }
        rootLayout?.setOnClickListener { v -> dialog.onAction(0) }
        // Members always send 2; non-members send 2 for type 0 and 1 otherwise. Example: isMember
        // false with type 1 sends 1, and isMember true with type 1 sends 2.
        confirmButton?.setOnClickListener { v ->
            dialog.onAction(if (isMember) 2 else if (type == 0) 2 else 1)
        }
        // The close button and the overlay cancel the dialog and send no action code.
        closeButton?.setOnClickListener { v -> dialog.cancel() }
        overlayLayout?.setOnClickListener { v -> dialog.cancel() }
    }
}
