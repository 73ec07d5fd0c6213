/*
 * Shows one manga section as a header above a horizontal two-row grid, with a loading indicator
 * and a Paginator attached to the list. setData fetches a per-key ViewModel, stores the section
 * and fills the adapter with the section's items. bind then shows or hides the view, wires the
 * header clicks, and re-attaches the paginator at page 1. applyDataSet takes a page result, ends
 * the loading state, records whether more pages exist, and appends the items when the pair's first
 * value is true. Taps on the more icon or more text open a blank activity with arguments built
 * from the section's id, type and title.
 */
package kl.smxb.m_manga.ui.recomend.v2.ui

import recommend.HSectionAdapter
import recommend.HSectionViewModel

import strings.StringTable

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.progressindicator.CircularProgressIndicator

import kl.smxb.m_manga.ui.Manga4BlankActivity
import kl.smxb.m_manga.ui.recomend.v2.Manga4MainFragment
import kl.smxb.m_manga.ui.recomend.v2.Manga4MainSAFragment

import kotlin.Pair

import click.ClickGuard
import factory.ViewModelFactoryProvider
import model.MangaItem
import model.MangaSection
import paging.Paginator
import resource.Layouts
import resource.ViewIds
import settings.AppSettings
import toast.ToastUtil

class Manga4HRVView : FrameLayout, View.OnClickListener, Paginator.Listener {

    private var viewModel: HSectionViewModel? = null
    private var adapter: HSectionAdapter? = null
    private var layoutManager: GridLayoutManager? = null

    /**
     * Written only by setData; bind hides the view while it is false.
     */
    private var hasData = false

    /**
     * Found only in bind, so setLoadingIndicator before the first bind does nothing.
     */
    private var loadingIndicator: CircularProgressIndicator? = null
    /**
     * One Paginator lives for the life of this view. bind re-attaches it to the RecyclerView each
     * time.
     */
    private var paginator = Paginator()

    interface LoadMoreListener {

    }

    fun setOnHRvLoadMoreListener(listener: LoadMoreListener) {
        // 리스너는 저장하지 않음
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(this.context).inflate(Layouts.hRvView, this, true)
    }

    fun bind() {
        if (getHasData().not()) {
            this.visibility = GONE
            return
        }

        this.visibility = VISIBLE
        // Header views
        findViewById<TextView>(ViewIds.title).apply {
            text = viewModel?.section()?.title() ?: ""
        }
        findViewById<ImageView>(ViewIds.moreIcon).apply {
            setOnClickListener(this@Manga4HRVView)
        }
        loadingIndicator = findViewById(ViewIds.loadingIndicator)
        findViewById<TextView>(ViewIds.moreText).apply {
            text = viewModel?.section()?.moreText() ?: ""
            setOnClickListener(this@Manga4HRVView)
        }

        // RecyclerView
        findViewById<RecyclerView>(ViewIds.recyclerView).run {
            // The manager that setData built last; each setData with items replaces it.
            layoutManager = this@Manga4HRVView.layoutManager
            adapter = this@Manga4HRVView.adapter
            // A decoration count of zero marks the first bind, so the decoration and scroll
            // listener are added only once however often bind runs.
            val firstBind = itemDecorationCount == 0
            if (firstBind) addItemDecoration(HRVItemDecoration(), 0)

            setNestedScrollingEnabled(false)
            if (firstBind) addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    parentViewPager?.run {
                        // Pager swipes stay off until the list reaches SCROLL_STATE_IDLE, so a
                        // sideways drag moves the list and not the page. Nothing happens outside a
                        // ViewPager2.
                        isUserInputEnabled = newState == RecyclerView.SCROLL_STATE_IDLE
                    }
                }
            })

            // Paginator
            paginator.setLoading(false)
            // Loading is cleared and the page reset to 1 on every bind, so a rebind starts paging
            // from the first page again.
            paginator.attach(this, this@Manga4HRVView)
            paginator.setPage(1)
        }
        // Set Loading Indecator visibility gone
        setLoadingIndicator(false)
    }

    /**
     * Must run before bind. The ViewModel is scoped to the fragment and keyed by class name plus
     * uniqueVMKey. The adapter here takes data.items() directly rather than a list from the
     * ViewModel.
     */
    fun setData(
        activity: Fragment,
        data: MangaSection,
        uniqueVMKey: Int
    ) {
        // VM 세팅
        if (viewModel == null) {
            viewModel = ViewModelProvider(
                activity,
                ViewModelFactoryProvider.factory()
            ).get("${HSectionViewModel::class.java.canonicalName ?: ""}$uniqueVMKey", HSectionViewModel::class.java)
        }

        // Has Data ?
        if (data.items().isNotEmpty()) {
            // With span count 2 and HORIZONTAL orientation, the grid fills columns of two rows
            // that scroll sideways, so positions 0 and 1 form the first column.
            hasData = true
            viewModel?.setSection(data)

            // Set Adapter
            if (adapter == null) {
                adapter = HSectionAdapter().apply {
                    setItems(data.items())
                }
            } else {
                adapter?.setItems(data.items())
            }

            // Set Layout Manager
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
        } else {
            // An empty section only clears the flag. The earlier adapter, layout manager and
            // stored section remain, and the next bind hides the view.
            hasData = false
        }
    }

    fun getHasData(): Boolean {
        return hasData
    }

    /**
     * Clears the loading state and hides the indicator whether or not items arrive. hasMore is
     * copied into the paginator so it knows whether another page may follow. Items are appended
     * only when dataSet.first is true: a pair of (false, page) updates the flags but leaves the
     * list unchanged.
     */
    fun applyDataSet(dataSet: Pair<Boolean, Paginator.Page<List<MangaItem>>>) {
        paginator.setLoading(false)
        setLoadingIndicator(false)
        paginator.setHasMore(dataSet.second.hasMore())

        if (dataSet.first) {
            adapter?.addItems(dataSet.second.data())
        }
    }

    override fun onLoadMore() {
        // 추가 로드는 처리하지 않음
    }

    private val parentViewPager: ViewPager2?
        get() {
            var parent = this.parent as? View
            while (parent != null && parent !is ViewPager2) {
                parent = parent.parent as? View
            }
            return parent as? ViewPager2
        }

    /**
     * GONE rather than INVISIBLE, so a hidden indicator takes up no space.
     */
    private fun setLoadingIndicator(isLoading: Boolean) {
        loadingIndicator?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun getCurrentDataId(): Long {
        // Returns 0 when no ViewModel or section is set.
        return viewModel?.section()?.id() ?: 0L
    }

    fun getCurrentPage(): Int {
        // Reads the paginator's page, which bind resets to 1.
        return paginator.getPage()
    }

    /**
     * 클릭 이벤트 처리
     */
    override fun onClick(view: View?) {
        if (ClickGuard.isFastClick(view)) {
            return
        }

        when(view?.id ?: 0) {
            ViewIds.moreIcon, ViewIds.moreText -> {
                // Missing section values fall back to 0, 0 and an empty title, and those are still
                // passed to the page lookup and the argument builder.
                val id = viewModel?.section()?.id() ?: 0L
                val type = viewModel?.section()?.type() ?: 0
                val title = viewModel?.section()?.title() ?: ""

                // The page type derived from the section type chooses both the arguments and the
                // screen that start opens. The current mode from AppSettings also goes into the
                // arguments.
                val page = Manga4MainFragment.pageTypeOf(type)
                val args = Manga4MainSAFragment.createArgs(title, page, id, AppSettings.getInstance().currentMode())
                Manga4BlankActivity.start(page, context, args)
            }
            else -> {
                ToastUtil.show(StringTable.get(30598))
            }
        }
    }

    /**
     * 가로 2행 RC 아이템 데코레이션
     */
    class HRVItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * Positions 0 and 1 fill the first column of the two-row grid, so both get a 30 px left
         * inset. Every other item gets 15 px left and right and 8 px top and bottom. Without a
         * layout manager, that 15 and 8 default applies.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 1. 첫 열 아이템인 경우 마진 적용
            parent.layoutManager?.getPosition(view)?.run {
                if (this == 0 || this == 1) {
                    outRect.set(30, 8, 15, 8)
                } else {
                    outRect.set(15, 8, 15, 8)
                }
            } ?: kotlin.run {
                outRect.set(15, 8, 15, 8)
            }
        }
    }
}
