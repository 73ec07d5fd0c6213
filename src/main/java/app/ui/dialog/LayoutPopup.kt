package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu

/**
 * Popup menu anchored to a view, filled from the given menu resource
 *
 * @param context Content reference
 * @param anchor Anchor
 * @param layoutId The menu resource ID inflated into the popup
 */
class LayoutPopup(context: Context, anchor: View, layoutId: Int) :
    PopupMenu(context, anchor, Gravity.RIGHT) {
    /** The menu resource ID inflated into the popup */
    var layoutRes: Int=layoutId

    /**
     * Runs after layoutRes is assigned, since initializers run in declaration order; changing
     * layoutRes later does not re-inflate the menu.
     */
    init {
        val parent = menu
        /** Build popup */
        menuInflater.inflate(layoutRes, parent)
    }

}
