/*
 * Shows favorites as ViewPager2 pages under a tab strip and runs an edit mode through the
 * activity's FavorViewModel. Clicking the manage label enters edit mode: it locks page swiping,
 * calls setIsIntercept(true) on the tab layout, shows the bottom bar and posts editMode true.
 * Cancel and onPausedHook undo all of this and also clear select-all. The ViewModel's hasChecked
 * and notAllChecked values come back to style the cancel button and the all checkbox, and
 * onInitView must bind the views before it wires listeners and observers.
 */
package kl.smxb.m_me.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.resources.AppInitializer
import app.favor.adapter.FavorPagerAdapter
import app.tabs.state.SimpleTabSync
import app.tabs.state.TabLayoutMediator
import app.ui.activity.PortraitActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import kl.smxb.m_me.R
import kl.smxb.m_me.favor.viewmodel.FavorViewModel
import kl.smxb.m_me.ui.SCInterceptTabLayout

class SCFavorRecordActivity : PortraitActivity(), View.OnClickListener {

    private lateinit var tvTitle: TextView
    private lateinit var tvManager: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvAll: TextView
    private lateinit var cbAll: CheckBox
    private lateinit var clAllChecked: ConstraintLayout
    private lateinit var clBottomManageLayout: ConstraintLayout
    private lateinit var tabLayout: SCInterceptTabLayout
    private lateinit var vp2: ViewPager2
    private lateinit var ivBack: ImageView

    private lateinit var gradientTabPager: SimpleTabSync
    private lateinit var scomicsTabLayoutMediator: app.tabs.state.TabLayoutMediator

    /**
     * The lazy delegate creates the ViewModel on first access and scopes it to this activity, so
     * repeated reads return one instance.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(FavorViewModel::class.java) }


    override fun onRestoreState(savedInstanceState: Bundle) {}

    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun needsFullscreen() = true

    /**
     * setContentView must come before initViews, which calls findViewById, and initViews must come
     * before bindClickListeners and observeViewModel, because reading a lateinit field before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)

        setContentView(R.layout.activity_favor_record)
        barColor.applyTo(this)
        initViews()
        bindClickListeners()
        observeViewModel()
    }

    /**
     * Pausing resets the screen the same way the cancel branch of onClick does, so the activity
     * never resumes in edit mode; postValue hands the values to observers later on the main
     * thread.
     */
    override fun onPausedHook() {
        super.onPausedHook()
        tvManager.text = AppInitializer.getTranslatedString(60332)
        tvManager.setTextColor(ContextCompat.getColor(this, R.color.manage_text_normal))
        vp2.isUserInputEnabled = true
        tabLayout.setIsIntercept(false)
        clBottomManageLayout.visibility = View.GONE
        viewModel.editMode.postValue(false)
        viewModel.checkAll.postValue(false)
        cbAll.isChecked = false
    }

    private fun observeViewModel() {
        // Observers follow the activity lifecycle, so they stop when it is destroyed.
        viewModel.hasChecked.observe(this) { updateCancelState(it) }
        // The flag is inverted: notAllChecked false means every item is checked, so
        // updateAllCheckbox ticks the box.
        viewModel.notAllChecked.observe(this) { updateAllCheckbox(it) }
    }

    private fun initViews() {
        ivBack = findViewById(R.id.nbhhm)
        tvTitle = findViewById<TextView>(R.id.tcsczemg).apply {
            text = AppInitializer.getTranslatedString(60331)
        }
        tvManager = findViewById<TextView>(R.id.vngehrndqoc).apply {
            text = AppInitializer.getTranslatedString(60332)
            setTextColor(ContextCompat.getColor(this@SCFavorRecordActivity, R.color.manage_text_normal))
            // The manage label starts visible.
            visibility = View.VISIBLE
        }
        tvCancel = findViewById(R.id.gyhqfhfyysc)
        tvCancel.text = AppInitializer.getTranslatedString(60057)
        tvAll = findViewById<TextView>(R.id.xrlktzlfn).apply {
            text = AppInitializer.getTranslatedString(60329)
        }
        cbAll = findViewById(R.id.ombfedmtla)
        clAllChecked = findViewById(R.id.brqqjpdrip)
        clBottomManageLayout = findViewById(R.id.goobnraiistg)

        tabLayout = SCInterceptTabLayout(this)
        tabLayout = findViewById(R.id.oypzptdhwwpjoa)

        vp2 = findViewById(R.id.gzsrgicgjrah)
        vp2.adapter = FavorPagerAdapter(this@SCFavorRecordActivity)

        gradientTabPager = SimpleTabSync(tabLayout.rootView, tabLayout, vp2, true)
        vp2.fadingEdgeLength = 0
        vp2.isHorizontalFadingEdgeEnabled = false
        // ViewPager2's first child is its internal RecyclerView; turning off its overscroll
        // removes the edge glow when swiping past the first or last page.
        if (vp2.getChildAt(0) is RecyclerView) {
            vp2.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        }
        // The mediator receives the tab sync object, and its strategy calls configureTab with each
        // tab's position to set that tab's title.
        scomicsTabLayoutMediator = TabLayoutMediator(
            tabLayout,
            vp2,
            false,
            gradientTabPager,
            TabConfigurationStrategy { tab, position ->
                configureTab(
                    tab,
                    position
                )
            })
        scomicsTabLayoutMediator.attachNow()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = getTabTitle(position)
    }

    // Tab titles follow the adapter's list of favor types
    private fun getTabTitle(position: Int): String {
        // The position indexes the adapter's favor type list, and only types 0 and 1 have titles.
        // For types [1, 0], tab 0 gets string 60335 and tab 1 gets 60334. Any other type throws,
        // and a position past the list's end fails on the list access itself.
        val titleId = when (FavorPagerAdapter.getFavorTypes()[position]) {
            0 -> 60334
            1 -> 60335
            else -> throw IndexOutOfBoundsException()
        }
        return AppInitializer.getTranslatedString(titleId)
    }

    private fun bindClickListeners() {
        ivBack.setOnClickListener { view -> onBackClick(view) }
        tvManager.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        clAllChecked.setOnClickListener(this)
    }

    private fun onBackClick(v: View) {
        goBack()
    }


    private fun updateCancelState(it: Boolean) {
        // The selected state lets selector-based backgrounds react, while the text color is set
        // here in code.
        tvCancel.isSelected = it
        if (it) {
            tvCancel.setTextColor(Color.WHITE)
        } else {
            tvCancel.setTextColor(ContextCompat.getColor(this@SCFavorRecordActivity, R.color.cancel_text_normal))
        }
    }

    private fun updateAllCheckbox(it: Boolean) {
        cbAll.isChecked = it.not()
    }

    override fun onClick(view: View?) {
        // The views are matched with equals, which for View is identity, so only the three
        // registered views reach a branch.
        when (view) {
            tvManager -> {
                // The label text doubles as the mode flag. Once it shows string 60333, further
                // clicks return early, so edit mode is entered only once until cancel or pause
                // restores string 60332.
                if (tvManager.text != AppInitializer.getTranslatedString(60332)) return
                tvManager.text =
                    AppInitializer.getTranslatedString(60333)
                tvManager.setTextColor(
                    ContextCompat.getColor(
                        this@SCFavorRecordActivity,
                        R.color.manage_text_editing
                    )
                )
                tabLayout.setIsIntercept(true)
                // With user input disabled, swipes cannot switch pages during editing, though the
                // pager can still be changed in code.
                vp2.isUserInputEnabled = false

                clBottomManageLayout.visibility = View.VISIBLE
                viewModel.editMode.postValue(true)
            }

            tvCancel -> {
                tvManager.text = AppInitializer.getTranslatedString(60332)
                tvManager.setTextColor(
                    ContextCompat.getColor(
                        this@SCFavorRecordActivity,
                        R.color.manage_text_normal
                    )
                )
                vp2.isUserInputEnabled = true
                tabLayout.setIsIntercept(false)
                clBottomManageLayout.visibility = View.GONE
                viewModel.editMode.postValue(false)
                viewModel.checkAll.postValue(false)
                cbAll.isChecked = false
            }

            clAllChecked -> {
                // The box is flipped first and then read back, so the value posted to checkAll
                // always matches what the user sees.
                cbAll.isChecked = !cbAll.isChecked
                viewModel.checkAll.postValue(cbAll.isChecked)
            }
        }
    }
}
