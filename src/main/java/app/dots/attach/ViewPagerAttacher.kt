/*
 * DotsAttacher for the f.e0.a.b type: it takes the adapter from the attachable, wraps adapter
 * changes in DataSetChangeObserver, and hands the indicator a ViewPagerWrapper that relays scrolls
 * into PageChangeHelper.
 */
package app.dots.attach

import app.dots.GeoInfo
import app.dots.PageChangeHelper
import app.dots.ViewPagerUtils

class ViewPagerAttacher : DotsAttacher<f.e0.a.b, f.e0.a.a_2>() {

    override fun getAdapter(attachable: f.e0.a.b) = attachable.adapter

    override fun registerDataSetObserver(attachable: f.e0.a.b, adapter: f.e0.a.a_2, onChanged: () -> Unit) {
        adapter.m(app.dots.attach.DataSetChangeObserver(onChanged))
    }

    override fun createPagerDelegate(attachable: f.e0.a.b, adapter: f.e0.a.a_2): GeoInfo.PagerDelegate = ViewPagerWrapper(attachable)

    class ViewPagerWrapper(val viewpager: f.e0.a.b) : GeoInfo.PagerDelegate {
        // Kept so unregisterOnPageChangeListener removes the same instance that was added; null
        // until registration.
        private var onPageChangeListener: f.e0.a.b.j_2? = null

        override fun setCurrentItem(item: Int, smoothScroll: Boolean) = viewpager.N(item, smoothScroll)
        override fun getCurrentItem() = viewpager.currentItem
        override fun unregisterOnPageChangeListener() {
            // Does nothing when no listener has been registered.
            onPageChangeListener?.let { viewpager.J(it) }
        }
        override fun registerOnPageChangeListener(onPageChangeListenerHelper: PageChangeHelper) {
            onPageChangeListener = ViewPagerPageListener(onPageChangeListenerHelper)
            viewpager.c(onPageChangeListener!!)
        }
        override fun isSmoothScrolling() = ViewPagerUtils.isSmoothScrolling(viewpager)
        // Zero when the attachable has no adapter.
        override fun getCount() = viewpager.adapter?.e() ?: 0

        class ViewPagerPageListener(private val helper: PageChangeHelper) : f.e0.a.b.j_2 {
            override fun g(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Only this callback forwards, passing position and fraction while the pixel
                // offset is dropped; the other two are empty.
                helper.onPageScrolled(position, positionOffset)
            }
            override fun B(value: Int) {}
            override fun y(value: Int) {}
        }
    }
}
