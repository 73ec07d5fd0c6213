/*
 * Hosts a fragment area, a host view and a menu view inflated from one layout, and wires taps on
 * the host to the menu. showFragment commits one fragment. initMenu, or showMenu, sets up the menu
 * list, the back button and the tap handling once. After that, a host tap either toggles the menu
 * or runs a supplied callback. Flags make the fragment commit, the menu setup and the nav bar
 * styling each run at most once per view.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentManager
import kit.app.common.R

class SCRvBotReadingView constructor(
    context: Context,
    attributeSet: AttributeSet?,
) : FrameLayout(context, attributeSet) {

    private lateinit var coreView: View
    private var menuInitialized = false
    private var menuDismissed = false
    private var fragmentAttached = false
    private var onClickBack: (() -> Unit)? = null
    private var menuCallback: (() -> Unit)? = null
    private lateinit var hostView: SCRvBotReadingHost
    private lateinit var menuView: SCRvBotMenuView

    fun setOnClickBack(call: () -> Unit) {
        this.onClickBack = call
    }

    init {
        coreView = LayoutInflater.from(context).inflate(R.layout.reading_view, this, true)
        menuView = coreView.findViewById(R.id.menu_view)
        hostView = coreView.findViewById(R.id.host_view)
        val fragmentContainer: FragmentContainerView = coreView.findViewById(R.id.fragment_container)
        hostView.setOnLongPress {
            // On each long press the host's flag is refreshed from shouldDisableIntercept(), which
            // as written returns false.
            hostView.setDoNotInterceptTouchEvent(shouldDisableIntercept())
        }
    }

    fun showFragment(fragManager: FragmentManager, frag: Fragment) {
        // Only the first call commits; later calls are ignored even if they pass another fragment
        // or manager.
        if (fragmentAttached) {
            return
        }
        fragManager.beginTransaction().let { fm ->
            fm.replace(R.id.fragment_container, frag)
            fm.commit()
        }
        fragmentAttached = true
    }

    fun <VH : RecyclerView.ViewHolder> showMenu(
        dismiss: Boolean,
        menuLayoutManager: RecyclerView.LayoutManager,
        menuAdapter: RecyclerView.Adapter<VH>
    ) {
        // Passing null clears any callback set earlier, so host taps go back to toggling the menu.
        initMenu(dismiss, menuLayoutManager, menuAdapter, null)
    }

    fun <VH : RecyclerView.ViewHolder> initMenu(
        dismiss: Boolean,
        menuLayoutManager: RecyclerView.LayoutManager,
        menuAdapter: RecyclerView.Adapter<VH>,
        call: (() -> Unit)?
    ) {
        // Set before the guard, so a repeated call still swaps the tap behaviour even though the
        // rest of the setup is skipped.
        this.menuCallback = call
        if (menuInitialized) {
            return
        }
        // Honoured only on the first call, since later calls return at the guard above.
        if (dismiss) {
            dismissMenu()
        }
        menuView.setupList(menuLayoutManager, menuAdapter)
        // The menu starts hidden; the first host tap opens it.
        menuView.visibility = GONE
        menuView.getNavBarView().getNavBack().setOnClickListener {
            onClickBack?.invoke()
        }
        menuView.getNavBarView().getNavMenu().visibility = GONE
        // A tap on the host toggles the menu unless a custom callback was supplied.
        hostView.setOnTap {
            if (menuCallback == null) {
                if (isMenuOpen()) {
                    closeMenu()
                } else {
                    openMenu()
                }
            } else {
                menuCallback?.invoke()
            }
        }
        menuInitialized = true
    }

    fun shouldDisableIntercept() : Boolean {
        return false
    }

    fun isMenuOpen(): Boolean {
        return menuView.isMenuShown()
    }

    fun openMenu() {
        menuView.show()
    }

    fun closeMenu() {
        menuView.hide()
    }

    fun getTitleTextView(): TextView {
        return menuView.getNavBarView().getTitle()
    }

    /**
     * styleNavBar is applied once; later calls return at once.
     */
    fun dismissMenu() {
        if (menuDismissed) {
            return
        }
        menuView.styleNavBar()
        menuDismissed = true
    }
}
