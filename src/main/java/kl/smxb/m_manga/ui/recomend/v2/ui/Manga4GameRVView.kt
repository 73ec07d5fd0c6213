/*
 * Shows one game section as a header row above a horizontal list. The host calls setData first. It
 * fetches a ViewModel keyed by fragment and section key, stores the section there, and builds or
 * refills the adapter along with a new horizontal LinearLayoutManager. bind then reads that state
 * and hides the whole view when the last setData had no items. While the list scrolls, the
 * enclosing ViewPager2 stops taking swipes until the list is idle again. Taps on the more icon or
 * more text open the game list through the service registry.
 */
package kl.smxb.m_manga.ui.recomend.v2.ui

import recommend.GameAdapter
import recommend.GameSectionViewModel

import resource.Drawables
import resource.Layouts
import resource.ViewIds

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import model.GameSection

import click.ClickGuard
import factory.ViewModelFactoryProvider
import game.GameService
import service.ServiceManager
import strings.StringTable
import toast.ToastUtil

class Manga4GameRVView : FrameLayout, View.OnClickListener {

    private var viewModel: GameSectionViewModel? = null
    private var adapter: GameAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Set only by setData: true when the last section given had at least one item. It starts
     * false, so a bind before any setData just hides the view.
     */
    private var hasData = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // attachToRoot is true, so the inflated header and RecyclerView become children of this
        // frame, where bind's findViewById calls look for them.
        LayoutInflater.from(this.context).inflate(Layouts.gameRvView, this, true)
    }

    fun bind() {
        if (getHasData().not()) {
            this.visibility = GONE
            return
        }

        this.visibility = VISIBLE
        // Header views
        findViewById<TextView>(ViewIds.title).apply {
            // Title and more text fall back to empty strings when no ViewModel or section is set
            // yet.
            text = viewModel?.section()?.title() ?: ""
            setTextColor(Color.WHITE)
        }
        findViewById<ImageView>(ViewIds.moreIcon).apply {
            setOnClickListener(this@Manga4GameRVView)
            setImageResource(Drawables.moreArrow)
        }
        findViewById<TextView>(ViewIds.moreText).apply {
            text = viewModel?.section()?.moreText() ?: ""
            setOnClickListener(this@Manga4GameRVView)
            setTextColor(Color.WHITE)
        }

        // RecyclerView
        findViewById<RecyclerView>(ViewIds.recyclerView).run {
            // This is the manager that setData built last. setData makes a new one on every call
            // that has items, so a bind after fresh data hands the list a new manager.
            layoutManager = this@Manga4GameRVView.layoutManager
            adapter = this@Manga4GameRVView.adapter
            // bind can run many times on the same view. A decoration count of zero marks the first
            // run, so the decoration and scroll listener below are added once instead of stacking
            // up on every bind.
            val firstBind = itemDecorationCount == 0
            if (firstBind) addItemDecoration(GameItemDecoration(), 0)

            setNestedScrollingEnabled(false)
            if (firstBind) addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    parentViewPager?.run {
                        // While the list is dragging or settling, the pager's swipes are switched
                        // off so a horizontal drag moves only the list. At SCROLL_STATE_IDLE they
                        // are switched back on. With no ViewPager2 above, nothing happens.
                        isUserInputEnabled = newState == RecyclerView.SCROLL_STATE_IDLE
                    }
                }
            })
        }
    }

    /**
     * Must run before bind. The ViewModel is fetched once per view and scoped to the given
     * fragment. Its key joins the class's canonical name with uniqueVMKey, so sections with
     * different keys get separate instances, while a repeated key returns the same instance.
     */
    fun setData(activity: Fragment, data: GameSection, uniqueVMKey: Int) {
        // VM 세팅
        if (viewModel == null) {
            viewModel = ViewModelProvider(
                activity,
                ViewModelFactoryProvider.factory()
            ).get("${GameSectionViewModel::class.java.canonicalName ?: ""}$uniqueVMKey", GameSectionViewModel::class.java)
        }

        // Has Data ?
        if (data.items().isEmpty().not()) {
            hasData = true
            // The section is stored before displayItems is read below, because the adapter's list
            // comes from the ViewModel rather than straight from data.
            viewModel?.setSection(data)

            // Set Adapter
            if (adapter == null) {
                // The adapter is built only on the first call that has items. Later calls hand
                // the new section's items to it.
                adapter = GameAdapter().apply {
                    setItems(viewModel!!.displayItems())
                }
            } else {
                adapter?.setItems(viewModel!!.displayItems())
            }

            // Set Layout Manager
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            // An empty section only clears the flag. The adapter, layout manager and stored
            // section from an earlier call stay as they were, and the next bind hides the view.
            hasData = false
        }
    }

    fun getHasData(): Boolean {
        return hasData
    }

    /**
     * Walks up the parent chain until it reaches a ViewPager2 or a parent that is not a View,
     * returning null when there is no pager. It is evaluated again on each scroll state change
     * instead of being cached.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var parent = this.parent as? View
            while (parent != null && parent !is ViewPager2) {
                parent = parent.parent as? View
            }
            return parent as? ViewPager2
        }

    /**
     * 클릭 이벤트 처리
     */
    override fun onClick(view: View?) {
        if (ClickGuard.isFastClick(view)) {
            return
        }

        // A null view maps to id 0, which falls to the else branch and shows a toast.
        when(view?.id ?: 0) {
            ViewIds.moreIcon, ViewIds.moreText -> {
                ServiceManager.getInstance()
                    .getService(GameService::class.java)
                    .openGameList(context)
            }
            else -> {
                ToastUtil.show(StringTable.get(30598))
            }
        }
    }

    /**
     * 1행 RC 아이템 데코레이션
     */
    class GameItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Every item gets 15 px on each side, except adapter position 0, which gets 30 px on the
         * left so the first card sits further from the edge. When the RecyclerView has no layout
         * manager, the 15 px default applies.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 1. 첫 아이템인 경우 마진 적용
            parent.layoutManager?.getPosition(view)?.run {
                if (this == 0) {
                    outRect.set(30, 15, 15, 15)
                } else {
                    outRect.set(15, 15, 15, 15)
                }
            } ?: kotlin.run {
                outRect.set(15, 15, 15, 15)
            }
        }
    }

}
