/*
 * Shows one post with its header, body items and a paged review list, and lets the user like the
 * post or reviews, write a comment or report the post. The launch bundle carries a
 * PostDetailInfoEntity that onCreate copies into CommentViewModel, which then holds the shared
 * post id, cached comments and refresh flag. Views are bound, listeners wired and LiveData
 * observed before the first page is requested. Load, submit and like results come back through
 * three observers that update the adapters and header.
 */
package kl.smxb.forum.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.resources.AppInitializer
import app.base.BaseActivity
import app.lib.common.ui.list.adapter.AdapterHelper
import app.lib.common.ui.list.adapter.state.LoadState
import app.lib.common.ui.list.adapter.state.view.LoadMoreView
import app.module.ModuleManager
import app.auth.settings.AccountService
import app.module.permission.PermissionModule
import app.core.ImageLoader
import app.core.ToastHelper
import app.lib.forum.LayoutIds
import app.lib.forum.MenuIds
import app.lib.forum.ResColor
import app.lib.forum.ResDrawable
import app.lib.forum.ResId
import app.review.list.ReviewItemAdapter
import app.review.list.ReviewListAdapter
import k.a.b.feed.CommentFeed.CommentPageCounter
import app.forum.post.entity.PostDetailEntity
import app.forum.post.entity.PostDetailInfoEntity
import app.forum.post.entity.PostHeaderInfoEntity
import app.forum.post.entity.ReviewEntity
import app.forum.post.entity.ReviewHeaderEntity
import post.viewmodel.CommentViewModel
import k.a.b.dialog.CommentInputDialog
import ui.placeholder.PlaceholderView

import kl.smxb.forum.ui.layout.ReviewHeaderLayout

/**
 * Details page
 */
class PostDetailActivity : BaseActivity(), View.OnClickListener {

    companion object Launcher {
        /**
         * The bundle is nested under the same translated key that onCreate reads it back with, so
         * both sides must keep that string id in step.
         */
        fun start(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, PostDetailActivity::class.java).apply {
                putExtra(AppInitializer.getTranslatedString(30897), bundle)
            }
            activity.startActivity(intent)
        }
    }

    private lateinit var ivBack: ImageView
    private lateinit var tvTopAppName: TextView
    private lateinit var ivReport: ImageView
    private lateinit var ivAvatar: ImageView
    private lateinit var tvAuthor: TextView
    private lateinit var tvReleaseDate: TextView
    private lateinit var rvPostDetail: RecyclerView
    private lateinit var rvReview: RecyclerView
    private lateinit var bottomLayout: ConstraintLayout
    private lateinit var nestedSV: NestedScrollView
    private lateinit var comment: LinearLayout
    private lateinit var like: LinearLayout
    private lateinit var dialog: CommentInputDialog
    private lateinit var emptyViewLayout: PlaceholderView
    /**
     * Built in bindViews, so onReviewsLoaded and the load-more footer depend on bindViews having
     * run first.
     */
    private lateinit var helper: AdapterHelper
    private lateinit var reviewHeaderLayout: ReviewHeaderLayout

    private val viewModel by lazy { ViewModelProvider( this )[CommentViewModel::class.java] }
    private val reviewAdapter by lazy {
        ReviewItemAdapter().apply {
            // Lets onReviewsLoaded show emptyViewLayout when a load returns no items.
            isEmptyEnabled = true
        }
    }
    private val postDetailAdapter by lazy { ReviewListAdapter() }
    /**
     * Its count is the page passed to loadComments, and it advances only after a page of 20 or
     * more items arrives.
     */
    private val pager = CommentPageCounter.create()
    private val reviewRequestCode = 1000
    override fun needsFullscreen(): Boolean = false

    /**
     * Matches by view identity, so each handled view must be assigned in bindViews and registered
     * in bindClickListeners; other views fall through.
     */
    override fun onClick(v: View?) {
        when (v) {
            ivBack -> finish()
            ivReport -> showMoreMenu(this, ivReport)
            comment -> {
                if (viewModel.isLoggedIn()) {
                    dialog.show()
                } else {
                    ToastHelper.showToast(this, AppInitializer.getTranslatedString(60544))
                    openReviewEditor()
                }
            }

            like -> {
                val postId = viewModel.getPostId()
                val isFavorite = viewModel.hasPost(postId)

                // The toggle is based on the view model's record: a post it already holds becomes
                // a removal (isAdd false), and a missing one becomes an addition.
                val isAdd = !isFavorite

                viewModel.updatePostState(postId, isAdd)
                viewModel.changePostState(postId, isAdd)

                // The icon and text colour switch right after both calls return, without waiting
                // on postActionLive.
                updateLikeState(isAdd)
            }
        }

    }

    /**
     * Looks up the icon and text inside the like container on each call, so the layout must keep
     * both ids under that view.
     */
    private fun updateLikeState(liked: Boolean) {
        like.findViewById<ImageView>(ResId.likeIcon).setImageResource(getLikeIconRes(liked))

        like.findViewById<TextView>(ResId.likeText)
            .setTextColor(getLikeTextColor(this, liked))
    }

    fun getLikeIconRes(liked: Boolean): Int =
        if (liked) ResDrawable.iconLiked else ResDrawable.iconLike

    fun getLikeTextColor(context: Context, liked: Boolean): Int =
        ContextCompat.getColor(
            context,
            if (liked) ResColor.likedText else ResColor.normalText
        )

    /**
     * The result is handled in onReviewsLoaded through the loading LiveData, which is also where
     * pager advances.
     */
    private fun loadPost() {
        val postId = viewModel.getPostId()

        viewModel.loadComments(postId, pager.getCount())
    }


    override fun onSaveState(savedInstanceState: Bundle) {}
    override fun onRestoreState(savedInstanceState: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityPostDetail)

        // Runs after setContentView and before any view lookup or view model use.
        getInjector().inject(this)

        val bundle = intent.getBundleExtra(AppInitializer.getTranslatedString(30897))
        val dataBean = bundle?.getParcelable<PostDetailInfoEntity>(AppInitializer.getTranslatedString(30897))

        // The order matters: bindPostInfo assigns the lateinit views and helper that
        // bindClickListeners and the observers use, and loadPost comes last so its result finds
        // everything bound.
        bindPostInfo(dataBean!!)

        showReviewDialog()
        bindClickListeners()
        observeViewModel()

        loadPost()
    }

    private fun bindPostInfo(info: PostDetailInfoEntity){
        // The view model is filled before bindViews, which reads the post id, comments and current
        // post back from it.
        viewModel.setPostId(info.id)
        viewModel.setHost(info.host)
        viewModel.setCurrentPost(info.reviewHeader)
        viewModel.setComments(info.postDetailList)
        // Stored as the refreshing flag; onReviewsLoaded checks it to scroll down to the reviews
        // after each successful load.
        viewModel.setRefreshing(info.isNeedPositioning)

        bindViews(info.postHeader)
    }

    // Pre-bind static UI
    private fun bindViews(header: PostHeaderInfoEntity?){
        ivBack = findViewById(ResId.back)
        tvTopAppName = findViewById(ResId.topAppName)
        ivReport = findViewById(ResId.report)
        ivAvatar = findViewById(ResId.avatar)
        tvAuthor = findViewById(ResId.author)
        tvReleaseDate = findViewById(ResId.releaseDate)
        rvPostDetail = findViewById(ResId.postDetailList)
        rvReview = findViewById(ResId.reviewList)
        nestedSV = findViewById(ResId.nestedScrollView)
        bottomLayout = findViewById(ResId.bottomLayout)
        comment = findViewById(ResId.comment)
        like = findViewById(ResId.like)
        // Created in code, not found in the layout, and handed to reviewAdapter only when a load
        // returns an empty list.
        emptyViewLayout = PlaceholderView(this)
        reviewHeaderLayout = findViewById(ResId.reviewHeader)

        tvTopAppName.setText(AppInitializer.getTranslatedString(30823))
        // Missing header fields fall back to empty strings, so a null header leaves the author row
        // blank.
        ImageLoader.loadCircular( ivAvatar , header?.authorAvatar ?: "")
        tvAuthor.text = header?.authorName ?: ""
        tvReleaseDate.text = header?.postReleaseDate ?: ""
        bottomLayout.setBackgroundResource(ResColor.bottomBackground )
        bottomLayout.findViewById<ImageView>(ResId.bottomIcon)
            .setImageResource(ResDrawable.iconComment)
        bottomLayout.findViewById<TextView>(ResId.bottomTitle)
            .setText(AppInitializer.getTranslatedString(60542 ))
        bottomLayout.findViewById<TextView>(ResId.likeText)
            .setText(AppInitializer.getTranslatedString(60028 ))
        // Depends on setPostId having run, since the initial like state comes from whether the
        // view model holds this post id.
        updateLikeState(viewModel.hasPost(viewModel.getPostId()))

        rvPostDetail.layoutManager = LinearLayoutManager(this)
        rvPostDetail.adapter = postDetailAdapter
        postDetailAdapter.setItems(viewModel.getComments())

        // A null review header is replaced by a default ReviewHeaderEntity so setTextData always
        // receives an object.
        reviewHeaderLayout.setTextData(viewModel.getCurrentPost() ?: ReviewHeaderEntity())

        reviewAdapter.isLoadMoreEnabled = true
        // Retry and load-more both call loadPost with pager's current count, so a failed page is
        // requested again under the same number.
        helper = AdapterHelper.Builder(reviewAdapter).apply {
            setLoadMoreListener(object : LoadMoreView.Listener {
                override fun onRetry() =  loadPost()
                override fun onLoadMore() = loadPost()
            })
        }.build()

        rvReview.layoutManager = LinearLayoutManager(this)
        // The RecyclerView receives the helper's wrapped adapter rather than reviewAdapter, so the
        // load-more footer is shown below the reviews.
        rvReview.adapter = helper.wrappedAdapter
    }

    // set Listen
    private fun bindClickListeners(){
        ivBack.setOnClickListener(this)
        ivReport.setOnClickListener(this)
        comment.setOnClickListener(this)
        like.setOnClickListener(this)
        reviewAdapter.setOnChildClickListener(ResId.reviewLike) { adapter, _, position ->
            val reviewEntity = adapter.items[position] as ReviewEntity // 리뷰 항목 가져오기
            // The flag is flipped locally right after the request is sent: an unliked review sends
            // true, sets isHaveLiked to true and rebinds that row with payload 0.
            val isLiked = reviewEntity.isHaveLiked
            viewModel.submitPostAction(reviewEntity.id, !isLiked)
            reviewEntity.isHaveLiked = !isLiked
            adapter.notifyItemChanged(position ,0)
        }
        postDetailAdapter.setOnChildClickListener(ResId.postImage) { adapter, _, position ->
            val postDetailEntity = adapter.items[position] as PostDetailEntity
            // A null picture URL is passed on as an empty string.
            PicShowActivity.start(this , postDetailEntity.picUrl ?: "")
        }

    }

    private fun showReviewDialog() {
        dialog = CommentInputDialog(this)
        dialog.setOnClickListener { _: View ->
            val editText = dialog.inputField
            val content = editText?.text.toString()
            // Only empty text is rejected; whitespace-only input is submitted unchanged.
            if (content.isEmpty()) {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60536))
                return@setOnClickListener
            }
            viewModel.submitComment(content)
        }
    }

    private fun observeViewModel() {

        // Observers are bound to this activity's lifecycle, so callbacks arrive only while it is
        // at least started.
        viewModel.loading.observe(this) {
            onReviewsLoaded(it)
        }
        // 다른 LiveData 구독...
        viewModel.commentListLive.observe(this) {
            // This stream reports the outcome of submitComment, not of a page load.
            onReviewSubmitted(it)
        }

        viewModel.postActionLive.observe( this ){
            onLikesChanged(it)
        }

    }

    /*------ callBack ------*/
    private fun onReviewsLoaded(success: Boolean) {

        // On success the cached page picks the footer state; on failure the footer shows an error
        // and retry reloads the same page.
        if (success) {
            val list = viewModel.getCachedComments()

            if (list != null && list.isEmpty()) {
                reviewAdapter.showEmptyView(emptyViewLayout)
            } else {
                helper.setState(
                    when {
                        // Example: a 12-item page is shown and the footer ends with complete(), so
                        // no further page is requested; a 20-item page is added, pager increments
                        // and more() keeps load-more active.
                        list!!.size < 20 -> {
                            // The page replaces the items only on the first page while the adapter
                            // is still empty; every other page is appended.
                            if (pager.isFirstPage() && reviewAdapter.items.isEmpty()) {
                                reviewAdapter.setItems(list)
                            } else {
                                reviewAdapter.addItems(list)
                            }
                            helper.loadMoreView?.finishLoad()
                            LoadState.NotLoading.complete()
                        }
                        else -> {
                            if (pager.isFirstPage() && reviewAdapter.items.isEmpty()) {
                                reviewAdapter.setItems(list)
                            } else {
                                reviewAdapter.addItems(list)
                            }
                            pager.increment()
                            LoadState.NotLoading.more()
                        }
                    }
                )
            }
            if ( viewModel.isRefreshing()) {
                // Posted to rvReview so the scroll runs after the new rows are laid out and its
                // height includes them.
                rvReview.post { scrollToReviews() }
            }
        } else {
            helper.setState(LoadState.Error(viewModel.getCommentKey()))
        }
    }

    private fun scrollToReviews() {
        // Targets the review list's bottom edge in the outer scroll view: top 800 and height 1200
        // scroll to y 2000.
        nestedSV.smoothScrollTo(
            0,
            rvReview.top + rvReview.height
        )
    }

    private fun onReviewSubmitted(success: Boolean) {
        // The dialog closes whatever the outcome.
        dialog.dismiss()
        if (success) {
            // On success the sort order goes up by one and the new comment is inserted at position
            // 0, so it shows at the top without a reload.
            viewModel.setSortOrder(viewModel.getSortOrder() + 1)
            val newReview = viewModel.getCurrentComment()
            reviewAdapter.insertItem(0, newReview!!)
        } else {
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60543 ))
        }
    }

    private fun onLikesChanged(success: Boolean) {
        // Only a successful action updates the header count; a failure leaves it unchanged.
        if (success) {
            // 상태 새로 고침
            reviewHeaderLayout.setLikesCount(viewModel.getPageCount())
        }
    }

    private fun showMoreMenu( context: Context , view: View) {
        PopupMenu(context, view).apply {
            // The report title is set after inflation, so the menu resource must contain an item
            // with ResId.menuReport.
            menuInflater.inflate(MenuIds.postDetailMenu, menu)
            menu.findItem(ResId.menuReport).setTitle(AppInitializer.getTranslatedString(60043 ))
            setOnMenuItemClickListener {
                onMenuItemSelected(it)
            }
            show()
        }

    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // Returns true, marking the click handled, only for the report item; any other item
        // returns false.
        if ((item.itemId == ResId.menuReport)) {
            ModuleManager.getInstance()
                .getModule(PermissionModule::class.java)
                .requestPermission(this, viewModel.getPostId().toString(), 4)

            return true
        }
        return false
    }

    private fun openReviewEditor(){
        // Starts the login flow with reviewRequestCode as its request code; the other fixed
        // arguments are passed through as they are.
        ModuleManager.getInstance()
            .getModule(AccountService::class.java)
            .login(this,
                1,
                reviewRequestCode,
                AppInitializer.getTranslatedString(30895),
                AppInitializer.getTranslatedString(30896),
                27)
    }
}
