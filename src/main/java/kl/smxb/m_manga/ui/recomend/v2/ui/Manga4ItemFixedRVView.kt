/*
 * Shows one manga section as a header above a two-column vertical grid, with one button to open
 * the full list and one to swap in another set of items. setData fetches a per-key ViewModel,
 * stores the section and fills the adapter from the ViewModel's displayItems. bind shows or hides
 * the view and routes the content area and both buttons to onClick. The reload button asks the
 * ViewModel for displayItems again and gives them to the adapter, but only when the section holds
 * more than four items. The header's more controls do nothing here.
 */
package kl.smxb.m_manga.ui.recomend.v2.ui

import recommend.FixedSectionAdapter
import recommend.FixedSectionViewModel

import strings.StringTable

import resource.Layouts
import resource.ViewIds

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import factory.ViewModelFactoryProvider

import model.MangaSection

import kl.smxb.m_manga.ui.Manga4BlankActivity
import kl.smxb.m_manga.ui.recomend.v2.Manga4MainFragment
import kl.smxb.m_manga.ui.recomend.v2.Manga4MainSAFragment

import click.ClickGuard
import settings.AppSettings
import toast.ToastUtil

class Manga4ItemFixedRVView : FrameLayout, View.OnClickListener {

    private var viewModel: FixedSectionViewModel? = null
    private var adapter: FixedSectionAdapter? = null
    private var layoutManager: GridLayoutManager? = null

    /**
     * Written only by setData; bind hides the view while it is false.
     */
    private var hasData = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // attachToRoot is true, so the inflated header, buttons and list become children of this
        // frame for bind's lookups.
        LayoutInflater.from(this.context).inflate(Layouts.itemFixedRvView, this, true)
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
            // INVISIBLE rather than GONE keeps the icon's space in the header.
            visibility = INVISIBLE
        }
        // moreText gets no text and no listener in bind, so it keeps whatever the layout gives it.
        findViewById<TextView>(ViewIds.moreText).apply {
            // 전체보기 버튼 없음, 별도 기능 X
        }

        // Content
        findViewById<ConstraintLayout>(ViewIds.contentLayout).apply {
            // contentLayout has no case of its own in onClick, so its taps reach the else branch
            // there.
            setOnClickListener(this@Manga4ItemFixedRVView)
        }
        findViewById<ConstraintLayout>(ViewIds.totalButton).apply {
            setOnClickListener(this@Manga4ItemFixedRVView)
        }
        findViewById<ConstraintLayout>(ViewIds.reloadButton).apply {
            setOnClickListener(this@Manga4ItemFixedRVView)
        }
        findViewById<TextView>(ViewIds.totalLabel).apply {
            // Both button labels are read from the string table on every bind.
            text = StringTable.get(60070)
        }

        findViewById<TextView>(ViewIds.reloadLabel).apply {
            text = StringTable.get(60071)
        }

        // RecyclerView
        findViewById<RecyclerView>(ViewIds.recyclerView).run {
            layoutManager = this@Manga4ItemFixedRVView.layoutManager
            adapter = this@Manga4ItemFixedRVView.adapter
            // The check keeps repeated binds from stacking decorations. No scroll listener is
            // added in this view.
            if (itemDecorationCount == 0) {
                addItemDecoration(FixedItemDecoration(), 0)
            }
        }
    }

    /**
     * Must run before bind. The ViewModel is scoped to the fragment and keyed by class name plus
     * uniqueVMKey, so a repeated key returns the same instance.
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
            ).get("${FixedSectionViewModel::class.java.canonicalName ?: ""}$uniqueVMKey", FixedSectionViewModel::class.java)
        }

        // Has Data ?
        if (data.items().isNotEmpty()) {
            hasData = true
            viewModel?.setSection(data)
            // Read after setSection so displayItems reflects the new section. It falls back to an
            // empty list when there is no ViewModel.
            val list = viewModel?.displayItems() ?: arrayListOf()

            // Set Adapter
            if (adapter == null) {
                // The adapter is created once. Later setData calls and the reload button swap its
                // items.
                adapter = FixedSectionAdapter().apply {
                    setItems(list)
                }
            } else {
                adapter?.setItems(list)
            }

            // Set Layout Manager
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)

        } else {
            // An empty section only clears the flag. The previous adapter, layout manager and
            // stored section stay, and the next bind hides the view.
            hasData = false
        }
    }

    fun getHasData(): Boolean {
        return hasData
    }

    /**
     * 클릭 이벤트 처리
     */
    override fun onClick(view: View?) {
        // Returns early for taps that ClickGuard rejects as too quick.
        if (ClickGuard.isFastClick(view)) {
            return
        }

        when(view?.id ?: 0) {
            ViewIds.totalButton -> {
                // Missing section values fall back to 0, 0 and an empty title. The page type from
                // the section type chooses both the arguments and the screen that start opens.
                val id = viewModel?.section()?.id() ?: 0L
                val type = viewModel?.section()?.type() ?: 0
                val title = viewModel?.section()?.title() ?: ""

                val page = Manga4MainFragment.pageTypeOf(type)
                val args = Manga4MainSAFragment.createArgs(title, page, id, AppSettings.getInstance().currentMode())
                Manga4BlankActivity.start(page, context, args)
            }
            ViewIds.reloadButton -> {
                // 아이템이 4개를 넘을 때만 목록 교체
                if ((viewModel?.section()?.items()?.size ?: 0) >4 ) {
                    // displayItems is asked again on every qualifying tap, and its result replaces
                    // the adapter's items. With four items or fewer, or with no section, the tap
                    // changes nothing.
                    val list = viewModel?.displayItems() ?: arrayListOf()
                    adapter?.setItems(list)
                }
            }
            ViewIds.moreText, ViewIds.moreIcon -> {
                // 별도 기능 X
            }
            else -> {
                // A null view becomes id 0 and also ends up here.
                ToastUtil.show(StringTable.get(30598))
            }
        }
    }

    /**
     * 2열 RC 아이템 데코레이션
     * FixedRV
     */
    class FixedItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * In the two-column vertical grid, positions 0 and 2 get 30 px on the left and 15 on the
         * right. Every other position gets 15 on the left and 30 on the right, with 15 px top and
         * bottom for all. With no layout manager, the 15, 15, 30, 15 default applies.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 1. 0, 2번 아이템인 경우 마진 적용
            parent.layoutManager?.getPosition(view)?.run {
                if (this == 0 || this == 2) {
                    outRect.set(30, 15, 15, 15)
                } else {
                    outRect.set(15, 15, 30, 15)
                }
            } ?: kotlin.run {
                outRect.set(15, 15, 30, 15)
            }
        }
    }

}
