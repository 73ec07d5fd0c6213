/*
 * Binds a dots indicator to a pageable source through three subclass hooks, then attaches the
 * pager and draws once.
 */
package app.dots.attach

import app.dots.GeoInfo

abstract class DotsAttacher<Attachable, Adapter> {

    abstract fun getAdapter(attachable: Attachable): Adapter?
    abstract fun registerDataSetObserver(attachable: Attachable, adapter: Adapter, onChanged: () -> Unit)
    abstract fun createPagerDelegate(attachable: Attachable, adapter: Adapter): GeoInfo.PagerDelegate

    fun attachTo(baseDotsIndicator: GeoInfo, attachable: Attachable) {
        // A missing adapter throws IllegalStateException before anything is registered.
        val adapter = getAdapter(attachable) ?: throw IllegalStateException(
            "Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator"
        )

        registerDataSetObserver(attachable, adapter) {
            // Posted so the redraw runs on the indicator's message queue after the data change.
            baseDotsIndicator.post { baseDotsIndicator.refreshDots() }
        }

        baseDotsIndicator.setPager(createPagerDelegate(attachable, adapter))
        baseDotsIndicator.refreshDots()
    }
}
