package post.viewmodel

import androidx.lifecycle.ViewModel
import app.forum.common.core.operation.OperationExecutor
import app.data.account.AccountManager
import app.net.call.ApiClient
import post.action.PostOperation
import post.action.PostResultOperation
import app.forum.post.entity.PostDetailEntity
import app.forum.post.entity.ReviewEntity
import app.forum.post.entity.ReviewHeaderEntity
import k.a.b.feed.CommentFeed
import k.a.b.feed.PostDetailState
import h.o.a.a.a.b

class CommentViewModel : ViewModel() {

    val loading = b<Boolean>() // 댓글 목록 로드 결과를 저장
    val commentListLive = b<Boolean>() // 댓글 작성 결과를 저장
    val postActionLive = b<Boolean>() // 게시물 작업 결과를 저장
    val errorState = b<Boolean>()

    private var commentRepository: CommentFeed = CommentFeed.getInstance() // 댓글 피드 인스턴스를 저장
    private var postRepository: PostDetailState = PostDetailState.getInstance() // 게시물 상태 인스턴스를 저장
    private var hostName = "" // 호스트 이름을 저장
    private val comments = ArrayList<PostDetailEntity>() // 댓글 리스트를 저장

    private var comment: ReviewEntity? = null // 댓글을 저장
    private var postId: Long = 0 // 게시물 ID를 저장
    private var currentPost: ReviewHeaderEntity? = null // 현재 게시물을 저장
    private var isRefreshing = false // 새로고침 상태를 저장

    fun setHost(host: String) {
        // hostName 변수에 호스트 이름을 할당합니다.
        hostName = host
    }

    fun setRefreshing(refreshing: Boolean) {
        // 새로고침 중인지 여부를 할당합니다.
        isRefreshing = refreshing
    }

    fun setSortOrder(sortOrder: Int) {
        // 포스트 좋아요 수를 설정합니다.
        postRepository.setPostLikes(sortOrder)
    }

    /**
     * Null or empty input is ignored and leaves the previous comments in place. Otherwise the list
     * is replaced, not appended to.
     */
    fun setComments(comments: List<PostDetailEntity>?) {
        // 만약 comments가 null이거나 비어있으면 반환합니다.
        if (comments.isNullOrEmpty()) {
            return
        }
        // 리스트 안의 모든 요소를 지웁니다.
        this.comments.clear()
        // comments를 새로운 요소로 채웁니다.
        this.comments.addAll(comments)
    }

    fun setPostId(postId: Long) {
        // postId 변수에 포스트 ID를 할당합니다.
        this.postId = postId
    }

    fun setOperationMode(mode: Int) {
        // 포스트 공유 수를 설정합니다.
        postRepository.setPostShares(mode)
    }

    /**
     * A null post is ignored, so the last non-null post stays current.
     */
    fun setCurrentPost(post: ReviewHeaderEntity?) {
        // 현재 선택된 포스트를 설정합니다.
        if (post == null) {
            return
        }
        currentPost = post
    }

    fun commentListResult(isLoading: Boolean) {
        // 댓글 목록 로드 결과를 전달합니다.
        loading.postValue(isLoading)
    }

    fun changePostState(postId: Long, isSelected: Boolean) {
        // 포스트 좋아요 여부를 설정합니다.
        updatePostState(postId, isSelected)

        // 현재 좋아요 여부에 따라 구성을 변경합니다.
        val mode = if (isSelected) 50001 else 50002
        OperationExecutor.execute(
            PostResultOperation(
                postId,
                mode
            ) {
                // 현재 결과에 따라 모드를 변경합니다.
                if (it.isSuccess) {
                    // On success the returned count is stored through setOperationMode, which
                    // writes it as the repository's share count.
                    it.data?.let { count ->
                        setOperationMode(count.count)
                    }
                }
                // The success flag is posted even when the body is empty.
                postActionLive.postValue(it.isSuccess)
            })
    }

    fun submitPostAction(postId: Long, isSelected: Boolean) {
        // 포스트 작업을 실행합니다.
        val action = if (isSelected) 50003 else 50004
        // The 50003 or 50004 operation is queued, and no result from it reaches this view model.
        OperationExecutor.execute(PostOperation(postId, action))
    }

    fun submitComment(content: String) {
        // 댓글을 게시합니다.
        ApiClient.submitComment(postId, content) {
            if (it.isSuccess) {
                // The avatar path is prefixed with hostName, so setHost should run before a
                // comment is submitted.
                it.data?.let { commentData ->
                    // 결과를 저장합니다.
                    comment = ReviewEntity(
                        commentData.time,
                        commentData.code,
                        commentData.duration,
                        commentData.content,
                        commentData.title,
                        "$hostName${commentData.detail.phone}",
                        commentData.detail.name,
                        false,
                        commentData.isFlag,
                        commentData.url,
                        commentData.label
                    )
                }
            }
            // This is also posted on failure, and getCurrentComment then still returns the
            // previous comment.
            commentListLive.postValue(it.isSuccess)
        }
    }

    fun loadComments(postId: Long, sortOrder: Int) {
        // 댓글 목록을 로드합니다.
        commentRepository.loadComments(postId, sortOrder, ::commentListResult)
    }

    fun getSortOrder() = postRepository.getPostId()

    fun getPageCount() = postRepository.getPostReplyCount()

    fun getCommentKey() = commentRepository.getErrorMessage()

    fun getCachedComments() = commentRepository.getComments()

    fun getCurrentComment() = comment

    fun isRefreshing(): Boolean = isRefreshing

    /**
     * This returns the backing list itself, so a later setComments changes what callers already
     * hold.
     */
    fun getComments(): List<PostDetailEntity> = comments

    fun getPostId() = postId

    fun getCurrentPost() = currentPost

    fun hasPost(postId: Long) = postRepository.isLiked(postId)

    fun isLoggedIn() = AccountManager.getInstance().isMemberValid

    fun updatePostState(postId: Long, isSelected: Boolean) {
        // 포스트 좋아요 여부를 업데이트합니다.
        postRepository.setLiked(postId, isSelected)
    }
}
