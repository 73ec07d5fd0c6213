/*
 * Hosts a three-tab search screen: a ViewPager2 of search pages linked to a TabLayout, a query
 * field and a search button. A query goes from the field through performSearch into
 * SearchViewModel.search together with the current page index. The view model's result LiveData
 * then passes results to a page fragment, unlocks the button and closes the dialog, while its
 * loading-state LiveData toggles the loading view.
 */
package com.dalvitia.search

import searchmodule.LayoutIds
import searchmodule.SearchPagerAdapter
import searchmodule.SearchViewModel
import searchmodule.ViewIds
import app.core.common.res.StringTable
import app.ui.dialog.LoadingDialog
import app.base.BaseActivity
import events.SearchEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalvitia.search.ui.ClearEditText
import com.dalvitia.search.ui.fragment.BaseSearchFragment
import account.UserManager
import kl.smxb.base.ui.loading.SCLoadingView

class SearchActivity: BaseActivity() {

    val viewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java)
    }

    companion object Launcher{
        fun launch(activity: Activity, searchTabIndex:Int){
            val intent = Intent(activity, SearchActivity::class.java)
            // onInitView reads this same StringTable key, and when the extra is absent it falls
            // back to tab 0.
            intent.putExtra(StringTable[31058], searchTabIndex)
            activity.startActivity(intent)
        }
    }

    lateinit var tabLayout: TabLayout
    lateinit var viewPager2: ViewPager2
    lateinit var loadingSearch:SCLoadingView
    lateinit var ivBack:AppCompatImageView
    lateinit var ivSearch: AppCompatImageView
    lateinit var etSearch: ClearEditText
    lateinit var searchAdapter: SearchPagerAdapter
    var progressDialog: LoadingDialog? =null

    override fun onSaveState(savedInstanceState: Bundle) {

    }

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(LayoutIds.activitySearch)
        pageHelper().attach(this)
        viewModel.setEvent(SearchEvent())
        val searchTabIndex = intent.getIntExtra(StringTable[31058], 0)
        tabLayout = findViewById(ViewIds.tabLayout)
        viewPager2 = findViewById(ViewIds.viewPager)
        loadingSearch = findViewById(ViewIds.loadingSearch)
        ivBack = findViewById(ViewIds.ivBack)
        ivSearch = findViewById(ViewIds.ivSearch)
        etSearch = findViewById(ViewIds.etSearch)
        searchAdapter = SearchPagerAdapter(this)
        // The adapter is attached before setCurrentItem so that the requested index has pages to
        // select.
        viewPager2.adapter = searchAdapter
        viewPager2.setCurrentItem(searchTabIndex)
        // With autoRefresh false the tabs are not rebuilt when the adapter changes; only positions
        // 0 to 2 get titles.
        TabLayoutMediator(tabLayout, viewPager2, false) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> tab.text = StringTable[60659]
                1 -> tab.text = StringTable[60660]
                2 -> tab.text = StringTable[60661]
            }
        }.attach()
        etSearch.setHint(StringTable[60662])
        ivSearch.setOnClickListener {
            performSearch()
        }

        // Results go to the fragment at getCurrentType(), an index taken from the view model
        // rather than the visible page, and this is the only place that releases what
        // performSearch locked.
        viewModel.getResultData().observe(this, Observer {
            (searchAdapter.getFragments()[viewModel.getCurrentType()] as BaseSearchFragment).showResult(it.getResults(), it.getKeyword())
            ivSearch.isEnabled = true
            progressDialog?.dismiss()
        })

        // Logged-in users see the loading view at once, before the loading-state LiveData emits.
        if(UserManager.getInstance().isLoggedIn()) {
            showLoading()
        }
        // True shows the loading view, and false (loading has ended) hides it.
        viewModel.getLoadingState().observe(this, Observer {
            if (it) showLoading() else loadingSearch.hide()
        })


        ivBack.setOnClickListener {
            finish()
        }

        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch()
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs.
            false
        }

    }

    private fun showLoading(){
        loadingSearch.show()
    }

    /**
     * "  abc " trims to "abc" and goes on, while an all-space query does nothing at all, not even
     * hiding the keyboard.
     */
    fun performSearch() {
        val query = etSearch.text.toString().trim()
        if (!TextUtils.isEmpty(query)) {
            if (progressDialog == null ) {
                progressDialog = LoadingDialog(this)
                progressDialog!!.setMessage(StringTable[60110])
            }
            val isVip = UserManager.getInstance().isVip()
            // Page 2 searches only for VIP users; otherwise nothing is sent and the button stays
            // enabled, though the keyboard is still hidden, whereas page 1 with "abc" calls
            // search("abc", 1).
            if(viewPager2.currentItem != 2 || isVip ){
                // Stays disabled until the result observer runs, blocking a second search while
                // one is pending.
                ivSearch.isEnabled = false
                progressDialog!!.show()
                viewModel.search(query, viewPager2.currentItem)
            }
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
    }

    fun useImmersiveStatusBar(): Boolean {
        return true
    }

    override fun onRestoreState(savedInstanceState: Bundle) {

    }

}
