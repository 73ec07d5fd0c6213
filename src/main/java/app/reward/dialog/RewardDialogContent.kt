/*
 * Builds the tabbed reward layout, a ViewPager2 of pages paired with a TabLayout, and routes
 * confirm clicks from the two page fragments to the click listener that the dialog installs. The
 * constructor keeps only the cover URL from the argument bundle, which is later handed to the
 * diamond page. Because the pages are created by the activity's fragment manager, fragment
 * lifecycle callbacks catch each page as it attaches, and their registration follows the
 * container's attachment to a window.
 */
package app.reward.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.core.resources.AppInitializer
import app.reward.dialog.pager.VipPagerAdapter
import app.reward.LayoutIds
import app.reward.ViewIds
import kl.smxb.m_new_view.wallet.revv.dialog.UIDiamondFragment
import kl.smxb.m_new_view.wallet.revv.dialog.UIVipFragment

class RewardDialogContent(bundle: Bundle) : RewardDialog.ContentSetup {

    var tabLayout: TabLayout? = null
    var viewPager: ViewPager2? = null

    @JvmField
    var coverUrl: String = ""

    var containerLayout: ConstraintLayout? = null

    /**
     * Set by RewardDialog before setupContent runs; it receives 1 for the diamond page's confirm
     * and 0 for the VIP page's confirm.
     */
    private var clickListener: ((Int) -> Unit)? = null

    init {
        bundle.apply {
            kotlin.run {
                getInt(AppInitializer.getTranslatedString(0x780E), 0)
                getBoolean(AppInitializer.getTranslatedString(0x7808), false)
                getLong(AppInitializer.getTranslatedString(0x7809), 0L)
                val tempCoverUrl: String = getString(AppInitializer.getTranslatedString(0x780A), "")
                val tempStart: String = getString(AppInitializer.getTranslatedString(0x780B), "")
                val tempEnd: String = getString(AppInitializer.getTranslatedString(0x780C), "")
                getInt(AppInitializer.getTranslatedString(0x780D), 0)
                val tempDiamondUrl: String = getString(AppInitializer.getTranslatedString(0x780F), "")
                getBoolean(AppInitializer.getTranslatedString(0x7811), true)

                this@RewardDialogContent.coverUrl = tempCoverUrl
            }
        }
    }

    override fun setupContent(dialog: RewardDialog, b: Bundle?) {
        // Must come first: every findViewById below searches this layout, and a missing id leaves
        // the matching field null.
        dialog.setContentView(LayoutIds.REWARD_CONTENT)
        this.containerLayout = dialog.findViewById(ViewIds.CONTAINER)
        this.tabLayout = dialog.findViewById(ViewIds.TAB_LAYOUT)
        this.viewPager = dialog.findViewById(ViewIds.VIEW_PAGER)

        val vp = this.viewPager
        vp?.let {
            // The !! here throw only if host is null, which the cast in RewardDialog's constructor
            // already rules out.
            val adapter = VipPagerAdapter(
                dialog.host?.supportFragmentManager!!,
                dialog.host?.lifecycle!!
            )
            it.adapter = adapter
        }

        // The !! throw if the layout lacks either view; autoRefresh false means the tabs are not
        // rebuilt when the adapter's data changes later.
        TabLayoutMediator(tabLayout!!, viewPager!!, false) { tab, position ->
            tab.text = getTabTitle(position)
        }.apply {
            attach()
        }

        val fm = dialog.host?.supportFragmentManager!!
        val callbacks =
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentAttached(
                    fm: FragmentManager,
                    fragment: Fragment,
                    context: Context
                ) {
                    super.onFragmentAttached(fm, fragment, context)
                    // Sees only fragments attached directly to the activity's manager, since
                    // registration is not recursive, so fragments nested inside the pages are not
                    // wired.
                    if (fragment is UIDiamondFragment) {
                        // The arguments are set at attach time, before the fragment's own create
                        // step can read them.
                        passArguments(fragment)
                        fragment.setOnConfirmListener {
                            this@RewardDialogContent.clickListener?.invoke(1)
                        }
                    } else if (fragment is UIVipFragment) {
                        fragment.setOnConfirmListener {
                            this@RewardDialogContent.clickListener?.invoke(0)
                        }
                    }
                }
            }
        // Registering right away covers pages the pager attaches before the container reaches a
        // window.
        fm.registerFragmentLifecycleCallbacks(callbacks, false)
        containerLayout?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Unregistering first keeps a reattach from leaving two registrations, which would
                // run this callback twice for every attaching page.
                fm.unregisterFragmentLifecycleCallbacks(callbacks)
                fm.registerFragmentLifecycleCallbacks(callbacks, false)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Once the dialog's view leaves the window, newly attached pages are no longer
                // wired up.
                fm.unregisterFragmentLifecycleCallbacks(callbacks)
            }
        })

        // A tap that reaches the container, not consumed by a child view, cancels the dialog
        // through its guarded cancel.
        containerLayout?.setOnClickListener {
            dialog.cancel()
        }
    }

    fun setClickListener(click: (Int) -> Unit) {
        this.clickListener = click
    }

    /**
     * Maps the tab position to a page type from VipPagerAdapter; types 0 and 1 each get their own
     * title and any other type throws. For example, if initPageTypes() returns [1, 0], tab 0 gets
     * the type-1 title.
     */
    private fun getTabTitle(index: Int): String {
        val pageId = VipPagerAdapter.initPageTypes()[index]
        return when (pageId) {
            0 -> AppInitializer.getTranslatedString(0xEBD1)
            1 -> AppInitializer.getTranslatedString(0xEB46)
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Replaces any arguments the fragment already had with a bundle holding only the cover URL,
     * under the same key that RewardDialog's bundle uses for it.
     */
    private fun passArguments(fragment: UIDiamondFragment) {
        val args = Bundle()
        args.putString(AppInitializer.getTranslatedString(0x780A), coverUrl)
        fragment.arguments = args
    }
}
