/*
 * Shows a paged, pull-to-refresh list of forum posts and routes taps to liking, a detail screen or
 * a popup menu. onCreateView binds the views, wires the list and swipe handlers, starts observing
 * the view model, then calls refresh to request the first page. Each result arrives through
 * postListLive, where the observer replaces or extends the list, moves the page counter forward
 * and tells the trailing footer whether more pages may exist. The footer calls loadPage when the
 * end is reached, but only while no swipe refresh is running, and onExtResume brings the selected
 * post's like flag back in line with the view model.
 */
package kl.smxb.forum.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.main.base.common.list.adapter.StateManager
import app.main.base.common.list.adapter.loadstate.StateInfo
import app.main.base.common.list.adapter.loadstate.trailing.TrailingStateAdapter
import app.module.picker.FragmentModule
import app.module.permission.PermissionModule
import app.module.ModuleManager
import app.core.resources.AppInitializer as StringTable
import app.core.ToastHelper
import app.main.forum.R
import app.review.list.ItemAdapter
import app.forum.post.entity.ForumPostEntity
import app.forum.post.entity.PostDetailEntity
import app.forum.post.entity.PostDetailInfoEntity
import app.forum.post.entity.PostHeaderInfoEntity
import app.forum.post.entity.ReviewHeaderEntity
import k.a.b.feed.PostFeed.PageCounter
import ui.decoration.DividerDecoration
import post.viewmodel.PostViewModel
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.SCMainAppBarView
import kl.smxb.base.ui.loading.SCLoadingView
import kl.smxb.forum.ui.activity.PostDetailActivity

class SCForumFragment : BaseExtFragment() {
    private lateinit var appBar: SCMainAppBarView
    private lateinit var srl: SwipeRefreshLayout
    private lateinit var rvForum: RecyclerView
    private lateinit var loadingView: SCLoadingView

    /**
     * Scoped to this fragment, so every call site here gets the same view model instance.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(PostViewModel::class.java) }
    /**
     * Shared by refresh, loadPage and the observer; only the observer moves it forward, and only
     * after a full page.
     */
    private val pageState = PageCounter.create()
    private val adapter by lazy {
        ItemAdapter().apply { setAnimationEnable(true) }
    }

    /**
     * Building this at construction forces the lazy adapter early. isAllowLoading keeps the footer
     * from starting a page load while a swipe refresh is in progress.
     */
    private val stateManager = StateManager.Builder(adapter)
        .setTrailingListener(object : TrailingStateAdapter.StateListener {
            override fun isAllowLoading() = !srl.isRefreshing
            override fun onLoad() = loadPage()
            override fun onFailRetry() = loadPage()
        }).build()

    override fun getLayoutId() = R.layout.fragment_forum

    /**
     * The counter is reset before loadPage reads it, and the list is cleared so the observer's
     * first-page check sees an empty adapter and replaces the list instead of appending to it.
     */
    private fun refresh() {
        pageState.reset()
        stateManager.setLoadState(StateInfo.Loading)
        loadingView.showLoading()
        adapter.submitList(null)
        loadPage()
    }

    private fun loadPage() {
        viewModel.loadPostList(pageState.getCount())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = createView(inflater, container, savedInstanceState)
        statsHolder.attach(requireActivity())

        // 初始化控件
        appBar = view.findViewById(R.id.app_bar)
        srl = view.findViewById(R.id.srl_forum)
        rvForum = view.findViewById(R.id.rv_forum)
        loadingView = view.findViewById(R.id.loading_view)
        // Retry from the loading view runs a full refresh, not a single page load.
        loadingView.setRetryCallback(::refresh)
        loadingView.showLoading()

        // 设置 AppBar
        appBar.setIvTextIcon(R.drawable.ic_app_bar)
        appBar.setOnClickListener {
            ModuleManager.getInstance()
                .getModule(FragmentModule::class.java)
                .onAttachFragment(requireActivity())
        }

        initRecyclerView()
        initSwipeRefresh()
        observeLoading()
        refresh()
        return view
    }

    private fun initRecyclerView() {
        rvForum.apply {
            addItemDecoration(DividerDecoration(requireContext()))
            layoutManager = LinearLayoutManager(requireContext())
            // Inside apply, adapter is the RecyclerView's own property, so this installs the state
            // manager's wrapped adapter with its trailing footer, not the bare ItemAdapter.
            adapter = stateManager.getAdapter()
        }
        adapter.setStateViewEnable(true)
        adapter.setStateView(loadingView)

        adapter.addOnItemChildClickListener(R.id.btn_favorite) { _, v, position ->
            val item = adapter.items[position] as ForumPostEntity
            // The view model gets the post with its old flag and is asked for the opposite state,
            // then the local flag is flipped and the row redrawn; a post with haveLiked false ends
            // with changePostState(id, true) and haveLiked true.
            viewModel.addPost(item)
            setFavorite(item.postId, !item.haveLiked)
            toggleItemState(position)
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.items[position] as ForumPostEntity
            // Tapping the row opens the detail screen with isNeedPositioning false; the detail
            // button below passes true.
            selectItem(position, item)
            openPostDetail(requireActivity(), item, false)
        }

        adapter.addOnItemChildClickListener(R.id.btn_detail) { _, v, position ->
            val item = adapter.items[position] as ForumPostEntity
            selectItem(position, item)
            openPostDetail(requireActivity(), item, true)
        }

        adapter.addOnItemChildClickListener(R.id.btn_more) { _, v, position ->
            showItemMenu(requireContext(), v, position)
        }
    }

    private fun toggleItemState(i: Int) {
        val item = adapter.items[i] as ForumPostEntity
        item.haveLiked = !item.haveLiked
        // The non-null payload lets the adapter rebind only part of the row.
        adapter.notifyItemChanged(i, 0)
    }

    private fun selectItem(i: Int, item: ForumPostEntity) {
        // Hands the view model the row position, the post and its current like flag before the
        // detail screen opens; onExtResume later reads a selected post back from it.
        viewModel.setSortOrder(i)
        viewModel.addPost(item)
        viewModel.updatePostState(item.postId, item.haveLiked)
    }

    private fun setFavorite(postId: Long, add: Boolean) {
        viewModel.changePostState(postId, add)
    }

    private fun showItemMenu(v: Context, view: View, i: Int) {
        PopupMenu(v, view).apply {
            menuInflater.inflate(R.menu.menu_forum_item, menu)
            // The menu title is replaced at runtime with a string looked up by numeric id.
            menu.findItem(R.id.menu_action).title = StringTable.getTranslatedString(60043)

            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menu_action -> {
                        val item = adapter.items[i] as ForumPostEntity
                        // The permission request is keyed by the post id as a string; returning
                        // true marks the click as handled.
                        ModuleManager.getInstance().getModule(PermissionModule::class.java)
                            .requestPermission(v as Activity, item.postId.toString(), 4)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        }.show()
    }

    private fun observeLoading() {
        viewModel.postListLive.observe(viewLifecycleOwner) { success ->
            if (success) {
                loadingView.showDelayed()
                srl.setRefreshing(false)
                val list = viewModel.getPostList()
                val size = list?.size!!

                // a full page means more posts may follow
                if (size >= 20) {
                    if (pageState.isFirstPage() && adapter.items.isEmpty()) adapter.submitList(list) else adapter.addAll(list)
                    pageState.increment()
                    stateManager.setLoadState(StateInfo.NotLoading.incomplete)
                } else {
                    if (pageState.isFirstPage() && adapter.items.isEmpty()) adapter.submitList(list) else adapter.addAll(list)
                    stateManager.setLoadState(StateInfo.NotLoading.complete)
                    ToastHelper.showToast(requireContext(), StringTable.getTranslatedString(60533))
                }
            } else {
                loadingView.showEmpty()
                srl.setRefreshing(false)
                // The counter is not advanced here, so the footer's retry calls loadPage and
                // requests the same page again.
                stateManager.setLoadState(StateInfo.Error(viewModel.getListKey()))
            }
        }
    }

    private fun initSwipeRefresh() {
        srl.setColorSchemeResources(R.color.refresh_color)
        // The indicator scales in while moving from offset 0 down to 200 pixels.
        srl.setProgressViewOffset(true, 0, 200)
        srl.setOnRefreshListener { refresh() }
    }

    override fun onExtResume() {
        super.onExtResume()
        // Runs on return to the fragment and does nothing until a post has been selected.
        val current = viewModel.getSelectedPost() ?: return
        val mini = viewModel.getTotalCount()

        // When the view model's record disagrees with the post's flag, the flag is flipped to
        // match (hasPost true with haveLiked false leaves haveLiked true) and the row at the index
        // returned by getTotalCount is redrawn.
        if (viewModel.hasPost(current.postId) != current.haveLiked) {
            current.haveLiked = !current.haveLiked
            adapter.notifyItemChanged(mini)
        }
    }

    private fun openPostDetail(activity: Activity, selected: ForumPostEntity, showMenu: Boolean) {
        val bundle = Bundle()
        val others = mutableListOf<PostDetailEntity>()

        // The first detail entry is built from the post title, with an empty string for a null
        // title.
        others.add(
            PostDetailEntity(
                999,
                selected.postTitle ?: "",
            )
        )

        selected.reviews?.forEach { review ->
            if (review.index != 0 || review.path.trim().isNotEmpty()) {
                others.add(
                    PostDetailEntity(
                        type = review.index,
                        txt = review.path,
                        picUrl = selected.host + review.resourceSettings?.url,
                        picWidth = review.resourceSettings?.width ?: 0,
                        picHeight = review.resourceSettings?.height ?: 0
                    )
                )
            }
        }

        // The review header takes its paging values from the view model.
        val review = ReviewHeaderEntity(viewModel.getPageIndex(), viewModel.getPageSize())
        val info = PostHeaderInfoEntity(selected.postAuthorAvatar, selected.postAuthorName, selected.postReleaseDate)

        val entity = PostDetailInfoEntity(
            id = selected.postId,
            host = selected.host,
            postDetailList = others,
            reviewHeader = review,
            postHeader = info,
            isHaveLiked = selected.haveLiked,
            isNeedPositioning = showMenu,
        )

        // The detail activity must read the entity back with the same looked-up key.
        bundle.putParcelable(StringTable.getTranslatedString(30897), entity)
        PostDetailActivity.Launcher.start(activity, bundle)
    }
}
