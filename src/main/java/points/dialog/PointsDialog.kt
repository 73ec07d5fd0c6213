/*
 * Shows a cancelable dialog whose content ratio, texts and button visibility depend on an integer
 * type from 0 to 6. The Factory creates it with a fixed layout. onCreate sets that layout,
 * bindViews looks up the views and calls refresh, which applies the ratio and then the texts, and
 * bindListeners wires the clicks. Confirm and cancel both dismiss the dialog and then report an
 * action (0 or 1) with a result code mapped from the type, while the close view only dismisses.
 */
package points.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.resources.AppInitializer
import app.dialog2.BaseDialog
import app.core.services_wallet.xshop.gpm.dialog.bean.PointsGoods
import wallet.LayoutIds
import wallet.ViewIds

/**
 * The constructor is private, so instances come from Factory.create; item is read only for type 0,
 * where its price and bonus fill the two detail lines.
 */
class PointsDialog private constructor(context: Context, private var layoutResId: Int, private var type: Int, private val callback: OptionCallback, private val item: PointsGoods?) : BaseDialog(context) {

    /**
     * These view references stay null until bindViews runs in onCreate, and the !! reads in
     * refresh depend on that order.
     */
    private var closeView: View? = null
    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null
    private var contentLayout: ConstraintLayout? = null
    private var titleText: TextView? = null
    private var messageText: TextView? = null
    private var detailText1: TextView? = null
    private var detailText2: TextView? = null

    init {
        setCancelable(true)
    }

    /**
     * Valid only after bindViews has filled the view fields, since both steps dereference them
     * with !!. The ratio is applied before the texts, so an unknown type throws from applyRatio
     * first.
     */
    internal fun refresh() {
        applyRatio()
        bindTexts()
    }

    private fun applyRatio() {
        val layoutParams = contentLayout!!.getLayoutParams() as ConstraintLayout.LayoutParams
        // Each type passes a pair of numbers into the same translated format string, and the
        // result becomes the content layout's dimension ratio. Types 3 and 4 share one pair, types
        // 1, 5 and 6 share another, and any other type throws IllegalStateException.
        val ratio = when (type) {
            0 -> String.format(AppInitializer.getTranslatedString(30424), *arrayOf<Any>(31, 31))
            1 -> String.format(AppInitializer.getTranslatedString(30424), *arrayOf<Any>(4, 3))
            2 -> String.format(AppInitializer.getTranslatedString(30424), *arrayOf<Any>(31, 24))
            3 -> String.format(AppInitializer.getTranslatedString(30424), *arrayOf<Any>(31, 29))
            4 -> String.format(AppInitializer.getTranslatedString(30424), *arrayOf<Any>(31, 29))
            5 -> String.format(AppInitializer.getTranslatedString(30424), *arrayOf<Any>(4, 3))
            6 -> String.format(AppInitializer.getTranslatedString(30424), *arrayOf<Any>(4, 3))
            else -> throw IllegalStateException()
        }
        layoutParams.dimensionRatio = ratio
    }

    private fun bindTexts() {
        val confirmButton = this.confirmButton!!
        val cancelButton = this.cancelButton!!
        val messageText = this.messageText!!
        val detailText1 = this.detailText1!!
        val detailText2 = this.detailText2!!
        // The detail lines are cleared and hidden first, so only type 0, which shows them again,
        // displays them.
        detailText1.setText("")
        detailText2.setText("")
        detailText1.setVisibility(View.GONE)
        detailText2.setVisibility(View.GONE)
        this.titleText!!.setText(AppInitializer.getTranslatedString(60010))
        when (type) {
            0 -> {
                confirmButton.setText(AppInitializer.getTranslatedString(60057))
                cancelButton.setText(AppInitializer.getTranslatedString(60056))
                detailText1.setVisibility(View.VISIBLE)
                detailText2.setVisibility(View.VISIBLE)
                val message = AppInitializer.getTranslatedString(60203)
                // Two translated strings are joined into one format string and rendered through
                // Html.fromHtml, so the text may carry markup; price and bonus come from the
                // nullable item.
                val detail1 = String.format(AppInitializer.getTranslatedString(60204) + AppInitializer.getTranslatedString(30727), item?.price)
                val detail2 = String.format(AppInitializer.getTranslatedString(60205) + AppInitializer.getTranslatedString(30727), item?.bonus)
                detailText1.setText(Html.fromHtml(detail1))
                detailText2.setText(Html.fromHtml(detail2))
                messageText.setText(message)
                messageText.setGravity(Gravity.CENTER_VERTICAL)
                confirmButton.setVisibility(View.VISIBLE)
            }
            // Type 1 hides both buttons and returns early, which skips the final step that makes
            // the cancel button visible.
            1 -> {
                messageText.setText(AppInitializer.getTranslatedString(60206))
                messageText.setGravity(Gravity.CENTER)
                confirmButton.setVisibility(View.INVISIBLE)
                cancelButton.setVisibility(View.INVISIBLE)
                return
            }
            2 -> {
                confirmButton.setText(AppInitializer.getTranslatedString(60057))
                cancelButton.setText(AppInitializer.getTranslatedString(60195))
                messageText.setText(AppInitializer.getTranslatedString(60208))
                messageText.setGravity(Gravity.CENTER_VERTICAL)
                confirmButton.setVisibility(View.VISIBLE)
            }
            3 -> {
                confirmButton.setText(AppInitializer.getTranslatedString(60057))
                cancelButton.setText(AppInitializer.getTranslatedString(60056))
                messageText.setText(AppInitializer.getTranslatedString(60207))
                messageText.setGravity(Gravity.CENTER_VERTICAL)
                // Type 3 sets the confirm text but removes that button from the layout, leaving
                // cancel as the only action.
                confirmButton.setVisibility(View.GONE)
            }
            4 -> {
                confirmButton.setText(AppInitializer.getTranslatedString(60057))
                cancelButton.setText(AppInitializer.getTranslatedString(60209))
                messageText.setText(AppInitializer.getTranslatedString(60210))
                messageText.setGravity(Gravity.CENTER_VERTICAL)
                confirmButton.setVisibility(View.VISIBLE)
            }
            5 -> {
                confirmButton.setText(AppInitializer.getTranslatedString(60057))
                cancelButton.setText(AppInitializer.getTranslatedString(60195))
                messageText.setText(AppInitializer.getTranslatedString(60218))
                messageText.setGravity(Gravity.CENTER_VERTICAL)
                confirmButton.setVisibility(View.VISIBLE)
            }
            6 -> {
                confirmButton.setText(AppInitializer.getTranslatedString(60057))
                cancelButton.setText(AppInitializer.getTranslatedString(60195))
                messageText.setText(AppInitializer.getTranslatedString(60215))
                messageText.setGravity(Gravity.CENTER_VERTICAL)
                confirmButton.setVisibility(View.VISIBLE)
            }
            else -> throw IllegalStateException()
        }
        // Every type except 1 reaches this line, so each of them ends with the cancel button
        // visible.
        cancelButton.setVisibility(View.VISIBLE)
    }

    private fun bindViews() {
        closeView = findViewById(ViewIds.closeView)
        contentLayout = findViewById(ViewIds.contentLayout)
        confirmButton = findViewById(ViewIds.confirmButton)
        cancelButton = findViewById(ViewIds.cancelButton)
        messageText = findViewById(ViewIds.messageText)
        detailText1 = findViewById(ViewIds.detailText1)
        detailText2 = findViewById(ViewIds.detailText2)
        titleText = findViewById(ViewIds.titleText)

        refresh()
    }

    private fun bindListeners() {
        if (closeView != null) {
            closeView!!.setOnClickListener { view -> onCloseClick(view) }
        }
        if (confirmButton != null) {
            confirmButton!!.setOnClickListener { view -> onConfirmClick(view) }
        }
        if (cancelButton != null) {
            cancelButton!!.setOnClickListener { view -> onCancelClick(view) }
        }
    }

    private fun onCloseClick(view: View) {
        this.dismiss()
    }

    /**
     * The dialog is dismissed before the callback runs; confirm reports action 0 and cancel
     * reports action 1.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
        callback.onOptionSelected(0, mapResultType())
    }

    private fun onCancelClick(view: View) {
        dismiss()
        callback.onOptionSelected(1, mapResultType())
    }

    /**
     * Maps the dialog type to the code passed to the callback: 0 stays 0, 2 becomes 3, 3 becomes
     * 2, 4 becomes 1, and types 1, 5 and 6 yield -1. For example, cancel on a type 4 dialog
     * reports (1, 1).
     */
    private fun mapResultType(): Int {
        var resultType = -1
        when (type) {
            0 -> resultType = 0
            2 -> resultType = 3
            3 -> resultType = 2
            4 -> resultType = 1
        }
        return resultType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindViews, because its findViewById calls search the
        // content view.
        setContentView(layoutResId)
        bindViews()
        bindListeners()
    }

    companion object Factory {
        /** The factory itself, under the name the points mall calls it by. */
        val factory: Factory get() = this

        /**
         * Always uses LayoutIds.pointsDialog; a type outside 0 to 6 makes onCreate throw
         * IllegalStateException.
         */
        fun create(context: Context, type: Int, callback: OptionCallback, item: PointsGoods?): PointsDialog {
            return PointsDialog(context, LayoutIds.pointsDialog, type, callback, item)
        }
    }

    /**
     * Receives the pressed action and the code produced by mapResultType.
     */
    interface OptionCallback {
        fun onOptionSelected(action: Int, type: Int)
    }
}
