/*
 * Banner pager for recommended videos that gets each page from VIPZVideoRecBannerItemFragment and
 * passes the data list and host fragment to BannerPagerAdapter unchanged.
 */
package app.gardarix.factory

import androidx.fragment.app.Fragment
import kl.smxb.base.ui.fragment.main.BaseBannerItemFragment
import kl.smxb.m_gardarix.ui.fragments.banner.VIPZVideoRecBannerItemFragment
import ui.adapter.BannerPagerAdapter
import ui.state.BannerItemState

/** Banner pager for recommended videos. */
class VideoRecBannerAdapter(
    data: List<BannerItemState>,
    fragment: Fragment
) : BannerPagerAdapter(data, fragment) {

    /**
     * Returns a new fragment instance on every call.
     */
    override fun createBannerFragment(): BaseBannerItemFragment =
        VIPZVideoRecBannerItemFragment()
}
