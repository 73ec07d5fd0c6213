/*
 * Turns off the over-scroll glow and bounce on a ViewPager2 by setting it on its RecyclerView.
 */
package app.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object OverScrollHelper {
    fun disableOverScroll(viewPager2: ViewPager2) {
        // ViewPager2 holds its pages in a RecyclerView as its first child. Anything else there is
        // left unchanged.
        if (viewPager2.getChildAt(0) is RecyclerView) {
            val recyclerView = viewPager2.getChildAt(0)
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }
}
