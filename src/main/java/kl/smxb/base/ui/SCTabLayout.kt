/*
 * Wraps a TabLayout and a show-category icon inflated from one layout. A click on the icon, once
 * bound through setOnShowCategory, runs the stored callback unless it follows another click too
 * quickly.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import kit.app.common.R
import app.ui.click.ClickDebouncer

class SCTabLayout constructor(
    context: Context,
    attributeSet: AttributeSet?,
) : FrameLayout(context, attributeSet), View.OnClickListener {

    private val inflatedView: View
    val tabLayoutParent: View
    val tabLayout: TabLayout
    val showCategory: ImageView

    private var onShowCategory: (() -> Unit) = {}
    private var categoryBound = false

    init {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.tab_layout, this, true)
        // inflate with attachToRoot true returns the root it attached to, so this is this view
        // itself.
        tabLayoutParent = inflatedView
        // With no parent yet, rootView is this view, so the lookup searches the children just
        // inflated.
        tabLayout = rootView.findViewById(R.id.tab_layout_view)
        showCategory = rootView.findViewById(R.id.show_category)
    }

    fun setOnShowCategory(show: () -> Unit) {
        // The callback is stored before the listener is bound, and categoryBound records that
        // binding took place.
        this.onShowCategory = show
        bindClickListener()
        categoryBound = true
    }

    fun bindClickListener() {
        showCategory.setOnClickListener(this)
    }

    fun isCategoryBound() = categoryBound

    override fun onClick(v: View?) {
        // Ignore clicks that follow another one within 500 ms.
        if (ClickDebouncer.isRapidClick(v, 500L)) {
            return
        }
        // Only the category icon triggers the callback; the debounce check above runs first for
        // any view.
        if (showCategory == v) {
            onShowCategory()
        }
    }
}
