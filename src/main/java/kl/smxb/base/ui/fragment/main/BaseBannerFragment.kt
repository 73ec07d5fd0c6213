/*
 * Builds a tab page with a banner pager above a list, inside a SwipeRefreshLayout; subclasses
 * supply the adapters, the layout manager and whether banners show. createExtView binds the views
 * and sets up the list, while the banner adapter is created lazily in showContent, which onVisible
 * calls. initListeners adds the loop over the padded banner list and onLoadStatesChanged stops the
 * refresh spinner; this class calls neither of them. The lateinit views exist only after
 * createExtView has run.
 */
package kl.smxb.base.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.common.core.ui.dialog.PageTracker
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.fragment.main.adapters.BaseBannersAdapter

/**
 * A tab page with a banner pager above a paged list, under pull-to-refresh. Subclasses give the
 * list's adapter and layout manager, the banner adapter, and whether there are banners.
 */
abstract class BaseBannerFragment : BaseExtFragment() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var bannerPager: ViewPager2

    override fun getLayoutId(): Int = R.layout.c1_fragment_base_banner

    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflateView(inflater, container, savedInstanceState)
        refreshLayout = root.findViewById(R.id.c1_banner_refresh)
        recyclerView = root.findViewById(R.id.c1_banner_list)
        bannerPager = root.findViewById(R.id.c1_banner_pager)
        // The layout manager is set before the adapter, and both come from the subclass.
        recyclerView.layoutManager = createLayoutManager()
        recyclerView.adapter = createListAdapter()
        return root
    }

    fun getRefreshLayout(): SwipeRefreshLayout = refreshLayout

    /**
     * statsHolder comes from the base class.
     */
    fun getPageTracker(): PageTracker = statsHolder

    /**
     * The banner list is padded with the last banner in front and the first one behind, so a
     * swipe onto a pad jumps to the banner it copies.
     */
    fun initListeners() {
        bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                val count = bannerPager.adapter?.itemCount ?: 0
                // Jumps only once a swipe has settled, and only with at least three items, meaning
                // one banner plus the two pads.
                if (state != ViewPager2.SCROLL_STATE_IDLE || count < 3) return
                when (bannerPager.currentItem) {
                    // For example, with 5 items (3 banners plus pads), settling on 0 jumps to 3,
                    // the real last banner, and settling on 4 jumps to 1, the real first; the jump
                    // is not animated, so it is not seen.
                    0 -> bannerPager.setCurrentItem(count - 2, false)
                    count - 1 -> bannerPager.setCurrentItem(1, false)
                }
            }
        })
    }

    /** The first page of the list has come: the page and its banners are shown. */
    override fun onVisible() {
        super.onVisible()
        // Stops any pull-to-refresh spinner before the content is shown.
        refreshLayout.isRefreshing = false
        showContent(hasBanners())
    }

    /** Shows or hides the banner pager, giving it the subclass's banners the first time. */
    open fun showContent(isVisible: Boolean) {
        // The banner adapter is created only once, and later calls only change visibility.
        if (bannerPager.adapter == null) {
            bannerPager.adapter = createBannersAdapter(this)
            // Starts on item 1, the first real banner, skipping the leading pad.
            if (bannerPager.adapter!!.itemCount >= 3) bannerPager.setCurrentItem(1, false)
        }
        bannerPager.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The page is tracked on every call, including calls that hide the banners.
        getPageTracker().trackPage(requireActivity())
    }

    /** The list's load states: the refresh spinner stops once a refresh is no longer loading. */
    fun onLoadStatesChanged(states: CombinedLoadStates) {
        // Both NotLoading and Error end the spinner.
        if (states.refresh !is LoadState.Loading) {
            refreshLayout.isRefreshing = false
        }
    }

    abstract fun createListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    abstract fun createBannersAdapter(fragment: Fragment): BaseBannersAdapter

    abstract fun hasBanners(): Boolean
}
