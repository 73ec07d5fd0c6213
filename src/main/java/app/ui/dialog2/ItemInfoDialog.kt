/*
 * Dialog with a title, a description and a confirm button, created only through Factory.create
 * with a fixed layout. onCreate sets the content view and then looks up the views. After that it
 * attaches the button listener and fills in the texts. This order matters because setListeners and
 * bindText act on the fields that bindViews fills. Pressing confirm passes action 0 and the dialog
 * to the Callback. The description text is chosen from item.type.
 */
package app.ui.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.LayoutIds
import app.ViewIds
import app.core.resources.AppInitializer
import app.dialog2.BaseDialog
import app.lib.wallet.dialog.item.data.ItemData as ItemInfo

class ItemInfoDialog private constructor(
    context: Context,
    @LayoutRes private var layoutRes: Int,
    private val listener: Callback,
    private val item: ItemInfo?
) : BaseDialog(context) {

    private var confirmButton: TextView? = null
    private var detailText: TextView? = null
    private var titleText: TextView? = null

    /**
     * onCreate later overrides this, making the dialog non-cancelable by back press and by outside
     * touch.
     */
    init {
        setCancelable(true)
    }

    companion object Factory {

        fun create(
            context: Context,
            callback: Callback,
            item: ItemInfo?
        ): ItemInfoDialog =
            ItemInfoDialog(context, LayoutIds.itemInfoDialog, callback, item)

        /**
         * Reaches the listener through the dialog instance and always reports action 0.
         */
        private fun onButtonClick(dialog: ItemInfoDialog, view: View) {
            dialog.listener.onAction(0, dialog)
        }
    }

    private fun bindText() {
        titleText?.text = AppInitializer.getTranslatedString(60010)
        confirmButton?.text = AppInitializer.getTranslatedString(60056)
        // 按类型选择说明文字，未知类型或无数据时用默认文字
        var str: String? = null
        // A null item gives a null type, which falls to else. Types 1, 1000, 2000 and 2001 share
        // one text.
        when (item?.type) {
            0 -> str = AppInitializer.getTranslatedString(60182)
            1, 1000, 2000, 2001 -> str = AppInitializer.getTranslatedString(60183)
            else -> str = AppInitializer.getTranslatedString(60189)
        }
        // The chosen text and the item name fill the format string; a null item passes null as the
        // name.
        val html1 = String.format(AppInitializer.getTranslatedString(30725), str, item?.name)
        // Two translated prefixes followed by the formatted line, assigned as plain text.
        val html2 = AppInitializer.getTranslatedString(60188) +
                AppInitializer.getTranslatedString(30726) + html1
        detailText?.text = html2
    }

    private fun bindViews() {
        findViewById<View>(ViewIds.dialogBackground)
        findViewById<ConstraintLayout>(ViewIds.dialogContent)
        findViewById<TextView>(ViewIds.dialogHeader)
        confirmButton = findViewById(ViewIds.confirmButton)
        detailText = findViewById(ViewIds.detailText)
        titleText = findViewById(ViewIds.titleText)
    }

    private fun setListeners() {
        confirmButton?.setOnClickListener {
            onButtonClick(this, it)
        }
    }

    /**
     * Views exist only after setContentView, so bindViews must follow it. Until then the nullable
     * fields turn the listener and text calls into no-ops.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        bindViews()
        setListeners()
        bindText()
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface Callback {
        fun onAction(action: Int, dialog: ItemInfoDialog)
    }
}
