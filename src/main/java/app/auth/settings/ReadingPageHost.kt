package app.auth.settings

/**
 * A screen that shows paid content (reader pages, video lists): the VIP viewing card, the VIP page
 * and the download/recharge request its items ask for. Each screen overrides the ones it offers.
 */
interface ReadingPageHost {
    fun showVipViewingCard(pagePosition: Int) {}

    fun openVipViewingCard(page: Int) {}

    fun requestDownload(position: Int) {}
}
