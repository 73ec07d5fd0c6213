/*
 * Page-change callback that overrides nothing; isEnabled always returns false.
 */
package app.ui.pager2

import androidx.viewpager2.widget.ViewPager2

/**
 * ClassName:  [PagerCallback]
 * Description: 不重写任何回调的页面切换监听。
 */
class PagerCallback : ViewPager2.OnPageChangeCallback() {

    companion object {
        fun isEnabled() = false
    }

}
