/*
 * Reuses BannerPagerAdapter for the banner data and host fragment, and only supplies
 * SCMangaRecBanner3ItemFragment from createBannerFragment as its page fragment.
 */
package k.a.d.k.list.banner

import androidx.fragment.app.Fragment
import ui.adapter.BannerPagerAdapter
import ui.state.BannerItemState
import kl.smxb.base.ui.fragment.main.BaseBannerItemFragment
import kl.smxb.m_manga.ui.fragments.banner.SCMangaRecBanner3ItemFragment

class Rec3BannerAdapter(
    data: List<BannerItemState>,
    fragment: Fragment
): BannerPagerAdapter(data, fragment) {
    override fun createBannerFragment(): BaseBannerItemFragment = SCMangaRecBanner3ItemFragment()
}
