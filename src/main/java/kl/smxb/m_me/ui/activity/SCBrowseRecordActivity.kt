/*
 * Shows browsing history as tabbed pages in a ViewPager2, with a manage mode toggled from the
 * title bar. initViews builds the pager, tab sync and mediator, and tab titles come from page ids
 * through getTabTitle. Manage state is published through BrowseRecordViewModel LiveData: editMode
 * and allChecked are posted here, and hasSelection is observed to style the cancel button. onClick
 * tells the two states apart by comparing tvManager's text with a translated string. Entering
 * manage mode locks tab and pager input and shows the bottom bar, and cancel undoes every one of
 * those steps and clears select-all.
 */
package kl.smxb.m_me.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import app.tabs.state.TabLayoutMediator as RoamTabLayoutMediator
import app.tabs.state.SimpleTabSync
import app.modules.me.R
import app.ui.adapter.browse.BrowsePagerAdapter
import app.modules.me.viewmodel.browse.BrowseRecordViewModel
import com.google.android.material.tabs.TabLayoutMediator
import kl.smxb.m_me.ui.SCInterceptTabLayout

/**
 * 浏览记录
 */
class SCBrowseRecordActivity : PortraitActivity(), View.OnClickListener {
    lateinit var ivBack: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvManager: TextView
    lateinit var tabLayout: SCInterceptTabLayout
    lateinit var cbAll: CheckBox
    lateinit var tvAll: TextView
    lateinit var tvCancel: TextView
    lateinit var vp2: ViewPager2
    lateinit var clBottomManageLayout: ConstraintLayout
    lateinit var clAllChecked: ConstraintLayout

    /**
     * Built in initViews from the tab layout and pager, then handed to the mediator so both share
     * one sync object.
     */
    lateinit var gradientTabPager: SimpleTabSync

    val viewModel: BrowseRecordViewModel by lazy { ViewModelProvider(this).get(BrowseRecordViewModel::class.java) }

    lateinit var roamTabLayoutMediator: RoamTabLayoutMediator

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_sc_browse_record)
        pageHelper().attach(this)

        // Views are bound first because the listeners and the observer both dereference lateinit
        // fields set in initViews.
        initViews()
        initListeners()
        observeData()
    }

    override fun initData(savedInstanceState: Bundle) {
        // 浏览记录界面无需预处理数据，此处留空
    }

    override fun bindData(savedInstanceState: Bundle) {
        // 浏览记录界面无需绑定额外的数据，此处留空
    }

    override fun needsFullscreen(): Boolean = true

    fun initViews() {
        ivBack = findViewById<ImageView>(R.id.nbhhm)
        tvTitle = findViewById<TextView>(R.id.tcsczemg)
        tvManager = findViewById<TextView>(R.id.vngehrndqoc)
        tvCancel = findViewById<TextView>(R.id.ifkvnfcdinmci)

        cbAll = findViewById<CheckBox>(R.id.pjjpum)
        tvAll = findViewById<TextView>(R.id.ushlmjvttmrzy)
        clAllChecked = findViewById<ConstraintLayout>(R.id.cnljgzpjkdh)

        clBottomManageLayout = findViewById<ConstraintLayout>(R.id.ruxgawica)

        tvTitle.text =
            AppInitializer.getTranslatedString(60339)
        tvManager.text =
            AppInitializer.getTranslatedString(60332)

        tvAll.text = AppInitializer.getTranslatedString(60329)
        tvCancel.text =
            AppInitializer.getTranslatedString(60057)

        // Starts in the non-managing look, and the text set above is the same string that onClick
        // compares against to detect this state.
        tvManager.setTextColor(ContextCompat.getColor(this, R.color.textManager))
        tvManager.visibility = View.VISIBLE

        tabLayout = SCInterceptTabLayout(this)
        tabLayout = findViewById<SCInterceptTabLayout>(R.id.tipbclsrgrytt)
        vp2 = findViewById<ViewPager2>(R.id.rjfuqlryftu)

        // 设置适配器
        vp2.adapter = BrowsePagerAdapter(activity = this)

        // Passes the root of the tab layout's view hierarchy, not the tab layout itself, as the
        // first argument.
        val gradientTab = tabLayout.rootView
        gradientTabPager = SimpleTabSync(gradientTab, tabLayout, vp2, true)

        // 禁用ViewPager2的边缘渐变效果
        vp2.setFadingEdgeLength(0)
        vp2.isHorizontalFadingEdgeEnabled = false
        // 关闭ViewPager2内部RecyclerView的过度滚动效果
        if (vp2.getChildAt(0) is RecyclerView) vp2.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

        // Each tab's text is filled from getTabTitle(position), and attachNow links the tabs to
        // the pager right away instead of later.
        roamTabLayoutMediator = RoamTabLayoutMediator(tabLayout, vp2,
            false, gradientTabPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, i ->
                tab.text = getTabTitle(i)
            })
        roamTabLayoutMediator.attachNow()
    }

    fun getTabTitle(i: Int): String {
        // Position i is mapped to a page id, and only ids 0 and 1 have titles. Any other id, or an
        // i outside the id collection, throws IndexOutOfBoundsException.
        val id = when (BrowsePagerAdapter.getPageIds()[i]) {
            0 -> 60334
            1 -> 60335
            else -> throw IndexOutOfBoundsException()
        }
        return AppInitializer.getTranslatedString(id)
    }

    fun initListeners() {
        ivBack.setOnClickListener { superOnBackPressed() }

        /** 管理状态要做的事 */
        tvManager.setOnClickListener(this)
        /** 取消状态要做的事 */
        tvCancel.setOnClickListener(this)

        clAllChecked.setOnClickListener(this)
        // Fires on every real checked-state change, including changes made in code, so the row
        // click and cancel also reach allChecked through here.
        cbAll.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
            viewModel.allChecked().postValue(b)
        }
    }

    fun observeData() {
        // Tied to this activity's lifecycle, so updates arrive only while the activity is at least
        // started.
        viewModel.hasSelection().observe(this) { t: Boolean ->
            // 切换状态
            tvCancel.isSelected = t
            if (t) {
                tvCancel.setTextColor(
                    Color.WHITE
                )
            } else {
                tvCancel.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textCancel
                    )
                )
            }
        }
    }
    
    override fun onClick(v: View?) {
        if (v == tvManager) {
            // 管理状态
            val manageStatus = tvManager.text
            // A tap while tvManager already shows the managing text does nothing, so manage mode
            // is left only through tvCancel.
            if (manageStatus == AppInitializer.getTranslatedString(60332)) {
                // 切换到管理中的状态
                tvManager.text =
                    AppInitializer.getTranslatedString(60333)
                tvManager.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textManaging
                    )
                )
                // Tab clicks and pager swipes are both blocked, which keeps the user on the
                // current page while editing.
                tabLayout.setIsIntercept(true)
                vp2.isUserInputEnabled = false
                // 显示底部布局
                clBottomManageLayout.visibility = View.VISIBLE
                // postValue delivers on the main thread later, so observers see edit mode after
                // this click handler has returned.
                viewModel.editMode().postValue(true)
            }
        } else if (v == tvCancel) {
            // 取消状态
            tvManager.text =
                AppInitializer.getTranslatedString(60332)
            tvManager.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.textManager
                )
            )
            // 释放用户输入
            vp2.isUserInputEnabled = true
            tabLayout.setIsIntercept(false)
            // 隐藏底部布局
            clBottomManageLayout.visibility = View.GONE
            // 取消编辑
            viewModel.editMode().postValue(false)
            // 恢复未全选
            viewModel.allChecked().postValue(false)
            // If cbAll was checked, this also triggers its listener, which posts false again; if
            // it was already unchecked, no listener call happens.
            cbAll.isChecked = false
        } else if (v == clAllChecked) {
            // Tapping the whole row flips the checkbox, and the checkbox listener then posts the
            // new value.
            cbAll.isChecked = !cbAll.isChecked
        }
    }
}
