package kl.smxb.base.ui.fragment.main.adapters

/** A banner page's pager of banner fragments: ui.adapter.BannerPagerAdapter under the name the banner pages import. */
typealias BaseBannersAdapter = ui.adapter.BannerPagerAdapter
