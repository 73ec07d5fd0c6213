/*
 * The base fragment inflates the layout that a subclass names and keeps the tab id it was given as
 * a string, which events read back as a number.
 */
package kl.smxb.base.architecture.aacommon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Root of the app's fragments: the page's layout and the tab it shows.
 */
abstract class BaseFragment : Fragment() {
    /**
     * The private setter means only setTabId changes it, and it stays empty until then.
     */
    var pageTabId: String = ""
        private set

    /** The page's layout; pages name it under one of these two names. */
    open fun getLayoutRes(): Int = 0

    /**
     * Subclasses can override either name, and layoutRes falls back to getLayoutRes.
     */
    open fun layoutRes(): Int = getLayoutRes()

    /** The tab this page shows, handed on by TabPagerAdapter. */
    fun setTabId(tabId: String) {
        // An id that is not numeric, such as an empty string or abc, reads back as 0 through
        // getTabLayoutId; 7 reads back as 7.
        pageTabId = tabId
    }

    /** The tab id as a number, as tab events carry it. */
    @get:JvmName("getTabLayoutId")
    val layoutId: Int
        get() = pageTabId.toIntOrNull() ?: 0

    /**
     * Inflated without attaching, so the caller adds the view to the container.
     */
    fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes(), container, false)

    /** Called when the page's retry button asks for its data again. */
    open fun onDataTryReload() {}
}
