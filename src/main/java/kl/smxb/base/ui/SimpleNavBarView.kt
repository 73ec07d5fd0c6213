/*
 * Inflates a bar holding a back icon, a menu icon and a title, and turns a click on the bar into a
 * call to the callback of whichever icon was under the finger. onTouchEvent stores the screen
 * position of each finger lift. The click listener then hit-tests that point against each icon's
 * on-screen bounds and passes the icon to dispatchNavClick. The back icon's image switches between
 * light and dark variants chosen by the session, and showPopMenu opens a list of numbered actions
 * anchored at the menu icon.
 */
package kl.smxb.base.ui

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import kit.app.common.R
import app.session2.SessionManager

class SimpleNavBarView constructor(
    context: Context,
    attributeSet: AttributeSet?,
) : FrameLayout(context, attributeSet) {

    /**
     * Screen coordinates of the last ACTION_UP; reset to 0 after a click is dispatched.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    private val coreView: View
    private val navBackView: ImageView
    private val navMenuView: ImageView
    private val titleView: TextView
    /**
     * Default to empty lambdas, so an icon with no callback set does nothing.
     */
    private var onNavBackClick: (() -> Unit)? = {}
    private var onNavMenuClick: (() -> Unit)? = {}

    fun setNavBackCallback(call: () -> Unit) {
        this.onNavBackClick = call
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A view that is neither icon returns before any callback is invoked.
     */
    private fun dispatchNavClick(view: View) {
        (
                if (view.id == R.id.nav_back) onNavBackClick
                else if (view.id == R.id.nav_menu) onNavMenuClick
                else return)?.invoke()
    }

    init {
        coreView = LayoutInflater.from(context).inflate(R.layout.simple_nav_bar, this, true)
        navBackView = coreView.findViewById(R.id.nav_back)
        navMenuView = coreView.findViewById(R.id.nav_menu)
        titleView = coreView.findViewById(R.id.title)
        // The light back icon is the default until applyBackIconDark is called.
        applyBackIconLight()
        // Routes a click on the bar to the icon that contains the last touch-up point.
        coreView.setOnClickListener {
            val location = IntArray(2)
            getNavBack().getLocationOnScreen(location)
            // Example: back icon at screen (10, 50) measured 48×48 gives the rect 10..58 by
            // 50..98, so a lift at (30, 70) picks back. The back icon is tested first and wins
            // where the two overlap.
            val target: ImageView = if (RectF(location[0].toFloat(),
                            location[1].toFloat(),
                            location[0].toFloat() + getNavBack().measuredWidth,
                            location[1].toFloat() + getNavBack().measuredHeight)
                            .contains(lastTouchX, lastTouchY)
            ) getNavBack() else {
                location[0] = 0
                location[1] = 0
                getNavMenu().getLocationOnScreen(location)
                if (RectF(location[0].toFloat(),
                                location[1].toFloat(),
                                location[0].toFloat() + getNavMenu().measuredWidth,
                                location[1].toFloat() + getNavMenu().measuredHeight)
                                .contains(lastTouchX, lastTouchY)
                ) getNavMenu() else return@setOnClickListener
            }
            dispatchNavClick(target)
            lastTouchX = 0f
            lastTouchY = 0f
        }
    }

    fun applyBackIconDark() {
        // The signed-in variant is chosen whenever the session reports isSupported.
        navBackView.setImageResource(if (SessionManager.getInstance().isSupported) R.drawable.dark_back_signed_in else R.drawable.dark_back)
    }

    fun applyBackIconLight() {
        navBackView.setImageResource(if (SessionManager.getInstance().isSupported) R.drawable.light_back_signed_in else R.drawable.light_back)
    }

    fun getNavBack() = navBackView

    fun setNavMenuCallback(call: () -> Unit) {
        this.onNavMenuClick = call
    }

    fun getNavMenu() = navMenuView

    fun getTitle() = titleView

    /** Receives the action of the pop menu item picked (showPopMenu). */
    interface OnPopMenuItemSelectedListener {
        fun onSimpleNavPopMenuItemSelected(action: Int)
    }

    /** A pop menu under the menu icon, one item per action; the picked action goes to [listener]. */
    fun showPopMenu(activity: android.app.Activity, listener: OnPopMenuItemSelectedListener, actions: MutableList<Int>) {
        val menu = android.widget.PopupMenu(activity, navMenuView)
        // Each action is used as the item id and formatted into the title, and its list index sets
        // the order; the listener receives that id back.
        actions.forEachIndexed { i, action -> menu.menu.add(0, action, i, activity.getString(com.telribex.wowbox.R.string.nav_pop_menu_item, action)) }
        menu.setOnMenuItemClickListener { item ->
            listener.onSimpleNavPopMenuItemSelected(item.itemId)
            // Returning true marks the item click as handled.
            true
        }
        menu.show()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A cancelled gesture returns false without reaching super, so no click is produced.
        return if (event?.action == MotionEvent.ACTION_CANCEL) false
        else {
            // Remember where the finger was lifted for the click listener.
            if (event?.action == MotionEvent.ACTION_UP) {
                // Raw screen coordinates match getLocationOnScreen, and they are stored before
                // super handles the up event, which is where a click is triggered.
                lastTouchX = event.getRawX()
                lastTouchY = event.getRawY()
            }
            super.onTouchEvent(event)
        }
    }
}
