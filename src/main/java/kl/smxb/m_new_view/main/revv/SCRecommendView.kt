/*
 * Adds nothing to RecyclerView except setup, which assigns the given layout manager and then the
 * adapter; calling it again replaces both.
 */
package kl.smxb.m_new_view.main.revv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The recommend grid of the new-view home pages; the page hands it its layout manager and adapter. */
class SCRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    fun setup(manager: LayoutManager, listAdapter: Adapter<*>) {
        layoutManager = manager
        adapter = listAdapter
    }
}
