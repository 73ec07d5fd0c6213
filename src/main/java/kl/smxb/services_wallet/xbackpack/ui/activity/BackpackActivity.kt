/*
 * Hosts a paged item list in which a ViewPager2 backed by ItemPagerAdapter is linked to a
 * TabLayout, under a translated title with a back button. onInitView inflates the layout and then
 * binds views. initViews wires the adapter, the tab mediator and the back click. The mediator asks
 * getTabTitle for each tab's label by page position.
 */
package kl.smxb.services_wallet.xbackpack.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import app.view.OverScrollHelper
import app.lib.wallet.R
import app.store.adapter.ItemPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BackpackActivity : PortraitActivity() {

    /**
     *  VIEW
     */
    private lateinit var ivBack         : ImageView
    private lateinit var tvTitle        : TextView

    private lateinit var vp2            : ViewPager2
    private lateinit var tabLayout      : TabLayout

    /**
     *  BASE
     */
    override fun needsFullscreen(): Boolean = false

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)

        // The layout must be inflated before initViews, because its findViewById calls look up
        // views inside this content.
        setContentView(R.layout.activity_backpack)

        initViews()
    }

    /**
     *  ACCESS
     */
    fun getTabTitle(position: Int): String {
        // Translates the page id at the given position into a label. Only id 0 has a label; any
        // other id throws. The adapter's page ids must therefore all be 0, or labelling a tab
        // crashes the screen.
        return when (ItemPagerAdapter.getPageIdsOrDefault()[position]) {
            0 -> AppInitializer.getTranslatedString(60194)
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     *  INIT
     */
    private fun initViews(){
        ivBack  = findViewById(R.id.nbhhm)
        tvTitle = findViewById(R.id.tcsczemg)
        tvTitle.text = AppInitializer.getTranslatedString(60196)

        vp2 = findViewById(R.id.vjqqxpma)
        tabLayout = findViewById(R.id.hghhaltlu)
        vp2.adapter = ItemPagerAdapter(this)

        vp2.setFadingEdgeLength(0)
        vp2.setHorizontalFadingEdgeEnabled(false)

        // Passing false as autoRefresh means the tabs are not rebuilt when the adapter's data
        // changes later; labels are assigned only when the mediator attaches.
        TabLayoutMediator(tabLayout, vp2, false) { tab, pos ->
            tab.text = getTabTitle(pos)
        }.attach()

        ivBack.setOnClickListener {
            this.onBackPressed()
        }

        OverScrollHelper.disableOverScroll(vp2)
    }

    companion object {
        /**
         * Starts the screen with no extras, so it needs no input from the caller.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BackpackActivity::class.java))
        }
    }
}
