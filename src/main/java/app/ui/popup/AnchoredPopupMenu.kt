package app.ui.popup

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.geo.GeoInfo

/**
 * A popup menu anchored to a view, extending [PopupMenu].
 * It inflates the menu resource with ID [GeoInfo.popupMenu].
 */
class AnchoredPopupMenu(context: Context?, anchor: View?) : PopupMenu(context!!, anchor!!) {
    init {
        // Inflating in init fills the menu as soon as it is built. A null context or anchor has
        // already thrown through the !! in the superclass call.
        menuInflater.inflate(
            GeoInfo.popupMenu,
            menu
        )
    }
}
