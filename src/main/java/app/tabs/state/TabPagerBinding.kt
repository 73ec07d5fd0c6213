/*
 * Base class for the tab-pager syncs: it holds the container, the tab strip and the pager, and
 * receives both pager and tab callbacks.
 */
package app.tabs.state

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

abstract class TabPagerBinding(
    internal val container: View,
    internal val tabLayout: TabLayout,
    internal val pager2: ViewPager2,
): ViewPager2.OnPageChangeCallback(), TabLayout.OnTabSelectedListener {

}
