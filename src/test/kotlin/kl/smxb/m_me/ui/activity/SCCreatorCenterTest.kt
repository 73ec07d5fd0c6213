/*
 * Opens the creator centre screen and checks that its tab layout and pager work together. There
 * are two tabs, and the contribute fragment is created for the first page. Selecting tab 1 moves
 * the pager to item 1, which creates the community rules fragment.
 */
package kl.smxb.m_me.ui.activity

import app.base.BaseApplication
import androidx.viewpager2.widget.ViewPager2
import app.modules.me.R
import com.google.android.material.tabs.TabLayout
import com.telribex.wowbox.Screens
import kl.smxb.m_me.ui.creator.SCCommunityRulesFragment
import kl.smxb.m_me.ui.creator.SCContributeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SCCreatorCenterTest : MeScreenTest() {
    @Test
    fun showsTheContributeAndRulesTabs() {
        val activity = Robolectric.buildActivity(SCCreatorCenterActivity::class.java).setup().visible().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tl_tab)
        val pager = activity.findViewById<ViewPager2>(R.id.vp_content)
        Screens.pump(300)
        assertEquals(2, tabs.tabCount)
        assertTrue(activity.supportFragmentManager.fragments.any { it is SCContributeFragment })
        // The test selects the tab rather than setting the pager, so it is the pager that has to
        // follow the tab.
        tabs.getTabAt(1)!!.select()
        Screens.pump(300)
        assertEquals(1, pager.currentItem)
        assertTrue(activity.supportFragmentManager.fragments.any { it is SCCommunityRulesFragment })
    }
}
