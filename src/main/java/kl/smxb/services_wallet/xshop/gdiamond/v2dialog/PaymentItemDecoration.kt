/*
 * Adds an 8 px bottom offset, not converted from dp, to each row before the last; with 3 rows,
 * positions 0 and 1 get 8 and position 2 gets none, as does NO_POSITION (-1).
 */
package kl.smxb.services_wallet.xshop.gdiamond.v2dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing of the overlay's payment list: a gap below every row but the last. */
class PaymentItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, 0, 0, if (position in 0 until last) 8 else 0)
    }
}
