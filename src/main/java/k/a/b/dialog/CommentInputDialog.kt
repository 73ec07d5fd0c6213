/*
 * Shows a full-width comment entry dialog pinned to the bottom of the screen. onCreate inflates
 * the layout and sets the input hint from a translated string. It attaches the listener that was
 * stored earlier to the close button, and it shows a toast while the text is 200 characters or
 * longer. The listener is read only once, in onCreate, so setOnClickListener must be called before
 * the dialog is first shown. Callers read the typed text through inputField, which stays null
 * until onCreate has run.
 */
package k.a.b.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import app.core.resources.AppInitializer
import app.core.ToastHelper
import app.client.forum.LayoutIds
import app.client.forum.ResId
import app.client.forum.StyleIds

class CommentInputDialog(context: Context) : Dialog(context, StyleIds.commentDialog) {

    private var onClickListener: ((View) -> Unit)? = null
    var inputField: EditText?= null
        private set
    private var closeButton: ImageView? = null

    fun setOnClickListener(onClickListener: (View) -> Unit) {
        this.onClickListener = onClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.commentInputDialog)

        window?.let { win ->
            win.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        inputField = findViewById(ResId.commentInput)
        inputField?.hint = AppInitializer.getTranslatedString(60538)

        closeButton = findViewById(ResId.closeButton)
        // The listener is captured at this point: if none was set yet, null is passed and the
        // button gets no click handler, and a later setOnClickListener call is not picked up.
        closeButton?.setOnClickListener(
            onClickListener?.let { listener ->
                View.OnClickListener { view -> listener(view) }
            }
        )

        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        inputField?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This runs after every edit, so each change at 200 characters or more, for
                // example reaching 200 and then 201, shows the toast again; null text counts as
                // length 0.
                if ((s?.length ?: 0) >= 200) {
                    ToastHelper.showToast(
                        context,
                        AppInitializer.getTranslatedString(60535)
                    )
                }
            }
        })
    }
}
