package com.dalvitia.search

import app.base.BaseApplication
import android.content.Intent
import app.core.common.res.StringTable
import app.data.account.AccountManager
import app.remote.model.DetailedItem
import com.dalvitia.search.ui.fragment.BaseSearchFragment
import com.telribex.wowbox.Screens
import kl.smxb.m_video.VideoDetailTestBase
import kl.smxb.m_video.ui.activities.SCVideoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The search page (opened by explicit intent: nothing in the app opens it) on the server stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SearchScreenTest : VideoDetailTestBase() {

    private fun open(tab: Int): SearchActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra(StringTable[31058], tab)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        Screens.pump(300)
        return activity
    }

    private fun search(activity: SearchActivity, query: String, count: Int): List<String> {
        activity.etSearch.setText(query)
        activity.performSearch()
        val page = activity.searchAdapter.getFragments()[activity.viewPager2.currentItem] as BaseSearchFragment
        Screens.pump(15_000) { page.getPages().itemCount >= count }
        return page.getPages().snapshot().items.map { it.name }
    }

    @Test
    fun aQueryListsTheServersVideoMatchesAndATapOpensTheDetail() {
        val activity = open(1)
        assertEquals(listOf("The Quiet Floor"), search(activity, "floor", 1))

        val results = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.telribex.wowbox.R.id.search_results)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screens.pump(500)
        val sent = Screens.nextStarted()!!
        assertEquals(SCVideoDetailActivity::class.java.name, sent.component!!.className)
    }

    @Test
    fun theVipZoneTabListsOnlyVipZoneMatchesForAMember() {
        val account = AccountManager.getInstance()
        account.updateAndPost(true, DetailedItem().apply { title = "u1"; body = "Mia"; timestamp = Long.MAX_VALUE / 2; quantity = 2 }, null)
        try {
            val activity = open(2)
            assertEquals(listOf("Harbor Lights", "Northbound"), search(activity, "o", 2))
        } finally {
            account.updateAndPost(true, DetailedItem().apply { title = "u1"; body = "Mia" }, null)
        }
    }

    @Test
    fun anEmptyQueryIsNotSearched() {
        val activity = open(1)
        activity.etSearch.setText("   ")
        activity.performSearch()
        Screens.pump(300)
        assertNull(activity.progressDialog)
        assertTrue(activity.ivSearch.isEnabled)
        assertNull(activity.viewModel.getResultData().value)
        val page = activity.searchAdapter.getFragments()[1] as BaseSearchFragment
        assertEquals(0, page.getPages().itemCount)
    }
}
