/*
 * Runs the video tab page: the base main-content fragment fills its tab strip and category list
 * from VideoViewModel's tabs2 and tabItems. createExtView prepares the view model and subscribes
 * to updateEvents and to the shared chapterEventsView channel. A login update rebuilds the pager
 * and category adapters, while a logout hides the page. An event with publisher 21 and id 60002,
 * which SCVideoBannerFragment posts on pull-to-refresh, sets autoPlay and reloads the tab labels.
 * Tab labels load on first resume and on each page entry, and later resumes reload them only when
 * the view model reports a pending ad.
 */
package kl.smxb.m_video.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.core.resources.AppInitializer
import app.log.Logger
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.attribution.ReferrerTracker
import app.shared.viewmodel.SharedViewModelBean
import app.tabs.viewmodel.TabViewModel
import app.video.adapters.BannerFragmentFactory
import app.video.detail.viewmodel.VideoViewModel
import app.video.adapters.CategoryAdapter as VideoCategoryAdapter
import com.google.android.material.tabs.TabLayout
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.fragment.main.BaseMainContentFragment
import kl.smxb.base.ui.fragment.main.adapters.BaseCategoriesAdapter
import kl.smxb.base.ui.fragment.main.adapters.BaseScomicsTabPager2Adapter
import kl.smxb.m_video.R
import ui.state.TabItemState
import video.episodes.ColumnListLoader

class SCVideoFragment : BaseMainContentFragment() {
    /**
     * Assigned only in the non-fullscreen login branch of onLoginStateChanged; createPagerAdapter
     * hands it out through a non-null cast, so it has to be assigned before the base class asks
     * for it.
     */
    private var tabPagerAdapter: BannerFragmentFactory? = null
    private var categoriesAdapter: VideoCategoryAdapter? = null
    val viewModel: VideoViewModel by lazy { ViewModelProvider(this)[VideoViewModel::class.java] }

    override fun onTabBound(tabLayout: TabLayout, tab: TabLayout.Tab, index: Int) {
        tab.customView = layoutInflater.inflate(R.layout.item_video_tab, tabLayout, false)

        // With tabs2 null or empty the tab gets an empty title and no index is read; otherwise
        // index has to lie within tabs2.
        if (viewModel.tabs2.isNullOrEmpty()) {
            tab.text = ""
        } else {
            tab.text = viewModel.tabs2[index].tabTitle
        }

        // Set the text in the custom layout.
        tab.customView?.findViewById<TextView>(R.id.tab_title)?.run {
            // Black is applied only when a valid tab exists; otherwise the color from
            // item_video_tab stays.
            if (!viewModel.hasNoValidTab()) {
                setTextColor(Color.BLACK)
            }
            textSize = 15f
            gravity = Gravity.CENTER
            text = tab.text
        }
    }

    /**
     * On login, when both adapters exist and autoPlay is set by a 60002 event, onExtCreated runs
     * and the tab items and both adapters are emptied. When fullscreen is set, child fragments are
     * removed and the update is deferred; otherwise new adapters are built. Both flags are then
     * reset, so the next update starts from false.
     */
    private fun onLoginStateChanged(loggedIn: Boolean) {
        if (loggedIn) {
            if (this.tabPagerAdapter != null && this.categoriesAdapter != null && viewModel.autoPlay) {
                this.onExtCreated()

                viewModel.clearTabItems()
                this.tabPagerAdapter!!.clearItems()
                this.categoriesAdapter!!.clearItems()
            }

            if (viewModel.fullscreen) {
                val fragments = childFragmentManager.fragments
                // Each child fragment is removed in its own committed transaction.
                for (fragment in fragments) {
                    val transaction = this.childFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commit()
                }

                viewModel.delayUpdate()
            } else {
                Logger.logMessage(AppInitializer.getTranslatedString(30796))

                // Fresh adapter instances replace the old ones, and onVisible then shows the page
                // with them.
                this.tabPagerAdapter = BannerFragmentFactory(this, System.currentTimeMillis())
                this.tabPagerAdapter!!.setItems(viewModel.tabs2)

                this.categoriesAdapter = VideoCategoryAdapter(viewModel.tabItems, ::onCategoryClicked)

                onVisible()
            }

            viewModel.fullscreen = false
            viewModel.autoPlay = false
        } else {
            onInvisible()
        }
    }

    override fun onShowCategoryReady(showCategory: ImageView) {
        super.onShowCategoryReady(showCategory)
        // hasNoValidTab() returning true selects ic_category_enabled; false selects
        // ic_category_disabled.
        showCategory.setImageResource(if (viewModel.hasNoValidTab()) R.drawable.ic_category_enabled else R.drawable.ic_category_disabled)
    }

    override fun createCategoryAdapter(): BaseCategoriesAdapter {
        return categoriesAdapter as BaseCategoriesAdapter
    }

    override fun getTabs(): List<TabItemState> {
        return viewModel.tabs2
    }

    override fun getRoamUseCase(): TabViewModel {
        return viewModel
    }

    override fun createPagerAdapter(): BaseScomicsTabPager2Adapter {
        return tabPagerAdapter as BaseScomicsTabPager2Adapter
    }

    override fun getLayoutId(): Int = R.layout.fragment_video

    /**
     * Compared with bean.publisher in onVipEventReceived, and also the publisher code that
     * SCVideoBannerFragment puts on its refresh bean.
     */
    override fun getRequestCode(): Int = 21

    private fun onVipEventReceived(bean: SharedViewModelBean<String?>) {
        // Beans from other publishers on the shared channel are ignored, and of this publisher's
        // beans only event 60002 does anything.
        if (bean.publisher != getRequestCode()) {
            return
        }

        if (bean.eventId == 60002) {
            viewModel.autoPlay = true
            viewModel.observeTabLabels()
        }
    }

    override fun onExtResume() {
        super.onExtResume()

        // viewModel.isLoading is passed as the isVip flag to the activity event module on every
        // resume.
        updateVipStatus(viewModel.isLoading)
    }

    private fun updateVipStatus(isVip: Boolean) {
        val activity = requireActivity()

        ModuleManager.getInstance().getModule(ActivityEventModule::class.java)
            .onActivityUpdate(activity, 0, 2, isVip)
    }

    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = super.createExtView(inflater, container, savedInstanceState)

        viewModel.tabsUseCase = ColumnListLoader()
        // Set only when the view is restored from saved state, so the first login update clears
        // the old child fragments instead of building adapters.
        viewModel.fullscreen = savedInstanceState != null

        // Both observers are bound to viewLifecycleOwner, so they detach with the view and are
        // added again on the next createExtView.
        viewModel.updateEvents.observe(viewLifecycleOwner) { loggedIn: Boolean -> this.onLoginStateChanged(loggedIn) }
        getExtModule().chapterEventsView.observe(viewLifecycleOwner) { bean: SharedViewModelBean<String?> -> this.onVipEventReceived(bean) }

        return rootView
    }

    override fun onFirstResume() {
        super.onFirstResume()
        viewModel.refreshUserState()

        loadData()
    }

    fun loadData() {

        viewModel.observeTabLabels()
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        // consumeAdPending gates the reload, so a plain return to the page does not fetch the tab
        // labels again.
        if (viewModel.consumeAdPending()) {
            viewModel.observeTabLabels()
        }
    }

    override fun onPageEnter() {
        super.onPageEnter()
        loadData()
    }

    override fun setListener(listener: BaseExtFragment.FragmentListener?) {
        // Non-premium users register a null listener with the base class.
        super.setListener(if (this.isPremiumUser) listener else null)
    }

    /**
     * An empty referrer list means not premium; otherwise only the second entry counts, for
     * example ["pkg", "2", "x"] gives true and ["pkg", "1", "x"] gives false.
     */
    private val isPremiumUser: Boolean
        get() {
            val list: List<String> = ReferrerTracker.getInstance().getReferrerList()
            if (list.isEmpty()) {
                return false
            }
            val packageName = list[0]
            val vip = list[1]
            val code = list[2]

            return TextUtils.equals("2", vip)
        }
}
