/*
 * Supplies a ViewPager2 with the feedback tabs. getAvailableTabs fixes their order and
 * getItemCount follows its size. createFragment builds a new fragment per position: the form for
 * TAB_FORM and the reply list for any other tab id.
 */
package app.feedback.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import kl.smxb.m_me.ui.fragment.SCFeedbackFragment
import kl.smxb.m_me.ui.fragment.SCReplyFragment

/** The feedback screen's two tabs: the feedback form (0) and my feedback with its replies (1). */
class FeedbackTabs(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = getAvailableTabs().size

    override fun createFragment(position: Int): Fragment =
        if (getAvailableTabs()[position] == TAB_FORM) SCFeedbackFragment() else SCReplyFragment()

    companion object {
        private const val TAB_FORM = 0
        private const val TAB_REPLIES = 1

        fun getAvailableTabs(): List<Int> = listOf(TAB_FORM, TAB_REPLIES)
    }
}
