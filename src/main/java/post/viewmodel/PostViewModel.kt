/*
 * Exposes the post list held by PostFeed and one post's state held by PostDetailState.
 * loadPostList reports completion through onPostListResult into postListLive. changePostState
 * records the liked flag locally, then runs a PostResultOperation. A successful count from that
 * operation is stored through setSortMode as the post's share count.
 */
package post.viewmodel

import androidx.lifecycle.ViewModel
import app.forum.common.core.operation.OperationExecutor
import post.action.PostResultOperation
import app.forum.post.entity.ForumPostEntity
import k.a.b.feed.PostDetailState
import k.a.b.feed.PostFeed
import h.o.a.a.a.b

// 게시물 ViewModel
class PostViewModel : ViewModel() {
    val postListLive = b<Boolean>()
    val detailLive = b<Boolean>()
    // 게시물 저장소, 상세 상태 저장소
    private var listRepository: PostFeed = PostFeed.getInstance()
    private var postRepository: PostDetailState = PostDetailState.getInstance()

    fun getPostList() = listRepository.getPosts()

    fun getTotalCount() = postRepository.getPageCount()

    fun getSelectedPost() = postRepository.getPost()

    fun getPageIndex() = postRepository.getPostId()

    fun getPageSize() = postRepository.getPostReplyCount()

    fun hasPost(postId: Long) = postRepository.isLiked(postId)

    // 게시물 목록 완료 여부 설정
    fun onPostListResult(isComplete: Boolean) {
        postListLive.postValue(isComplete)
    }

    // 게시물 상태 변경
    fun changePostState(postId: Long, isLiked: Boolean) {
        // The local liked flag is written before the request starts and does not depend on its
        // outcome.
        updatePostState(postId, isLiked)

        // 설정값 조정
        val type = if (isLiked) 50001 else 50002
        // A failed response or null data leaves the stored share count unchanged, and nothing is
        // posted to postListLive from this result.
        OperationExecutor.execute(PostResultOperation(postId, type) {
            if (it.isSuccess) {
                it.data?.let { result ->
                    setSortMode(result.count)
                }
            }
        })
    }

    // 게시물 목록 로드
    fun loadPostList(itemCount: Int) {
        listRepository.loadPosts(itemCount, ::onPostListResult)
    }

    // 게시물 상태 업데이트
    fun updatePostState(postId: Long, isCheck: Boolean) {
        postRepository.setLiked(postId, isCheck)
    }

    // 페이지 수 설정
    fun setSortOrder(order: Int) {
        // The given value is stored as PostDetailState's page count.
        postRepository.setPageCount(order)
    }

    // 게시물 설정
    fun addPost(post: ForumPostEntity) {
        postRepository.setPost(post)
    }

    // 공유 수 설정
    fun setSortMode(mode: Int) {
        postRepository.setPostShares(mode)
    }

    fun getListKey(): String {
        return listRepository.getErrorMessage()
    }
}
