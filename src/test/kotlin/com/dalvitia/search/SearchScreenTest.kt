/*
 * Opens SearchActivity on a chosen tab, types a query, runs performSearch and reads the paged
 * results of the tab the pager shows, waiting until enough items have loaded. The tests cover a
 * match list with a tap through to the detail screen, the loading view, a tab whose matches need a
 * VIP account, and a blank query.
 */
package com.dalvitia.search

import app.base.BaseApplication
import android.content.Intent
import android.view.View
import app.core.common.res.StringTable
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
        // The tab index travels under a key read from StringTable.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra(StringTable[31058], tab)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        Screens.pump(300)
        return activity
    }

    private fun search(activity: SearchActivity, query: String, count: Int): List<String> {
        activity.etSearch.setText(query)
        activity.performSearch()
        // The results are read from the page of the tab the pager currently shows, not from the
        // view model.
        val page = activity.searchAdapter.getFragments()[activity.viewPager2.currentItem] as BaseSearchFragment
        // Waiting stops at count items, but the snapshot returns every item loaded by then.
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
        // Only the intent the tap sent is checked, and only its target class, not a started
        // activity.
        val sent = Screens.nextStarted()!!
        assertEquals(SCVideoDetailActivity::class.java.name, sent.component!!.className)
    }

    @Test
    fun aSignedInOpenHidesItsLoadingViewOnceTheHotTagsAreIn() {
        signInAsVisitor()
        val activity = open(1)
        Screens.pump(5_000) { activity.loadingSearch.visibility == View.GONE }
        assertEquals(View.GONE, activity.loadingSearch.visibility)
    }

    @Test
    fun theVipZoneTabListsOnlyVipZoneMatchesForAMember() {
        // a VIP: the test gives the account a VIP period on the server, and the account reads it back
        signInAsVisitor()
        // The most recent server account gets a VIP end far in the future, and refreshAccount
        // reads it back into the app before the page opens.
        server.accounts.last().vipUntil = Long.MAX_VALUE / 2
        refreshAccount()
        // The finally block signs in a fresh visitor even when an assertion fails, so later tests
        // see no VIP.
        try {
            val activity = open(2)
            assertEquals(listOf("Harbor Lights", "Northbound"), search(activity, "o", 2))
        } finally {
            // a new visitor's account (no VIP) for the tests that follow
            signInAsVisitor()
        }
    }

    @Test
    fun anEmptyQueryIsNotSearched() {
        val activity = open(1)
        activity.etSearch.setText("   ")
        activity.performSearch()
        Screens.pump(300)
        // A blank query leaves no progress dialog, keeps the search button enabled, never sets the
        // result LiveData and loads nothing on tab 1.
        assertNull(activity.progressDialog)
        assertTrue(activity.ivSearch.isEnabled)
        assertNull(activity.viewModel.getResultData().value)
        val page = activity.searchAdapter.getFragments()[1] as BaseSearchFragment
        assertEquals(0, page.getPages().itemCount)
    }
}
