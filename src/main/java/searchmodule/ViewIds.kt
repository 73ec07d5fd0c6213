/*
 * Exposes the search screen's view ids as static fields, so Java and Kotlin callers look them up
 * in one place.
 */
package searchmodule

import com.telribex.wowbox.R

/** View ids of the search screen. */
object ViewIds {
    @JvmField val etSearch = R.id.search_et_search
    @JvmField val ivBack = R.id.search_iv_back
    @JvmField val ivSearch = R.id.search_iv_search
    @JvmField val loadingSearch = R.id.search_loading
    @JvmField val tabLayout = R.id.search_tab_layout
    @JvmField val viewPager = R.id.search_view_pager
}
