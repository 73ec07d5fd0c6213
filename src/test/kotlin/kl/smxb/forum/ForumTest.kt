/*
 * Drives the forum tab and the post detail screen under Robolectric against the test server,
 * signing in as a visitor before each test and signing out after. forumPage hosts the pager's
 * forum fragment in a bare FragmentActivity and returns its list. posts, row and comments reach
 * into the first child of each ConcatAdapter for the loaded items, and bind rows by scrolling and
 * pumping. openDetail taps the first post's detail button and builds the detail activity from the
 * captured intent, so every detail test first needs the forum's opening page of 20 posts. Every
 * wait goes through Screens.pump with a time limit and, where given, a condition to stop on.
 */
package kl.smxb.forum

import app.base.BaseApplication
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountManager as Session
import app.forum.post.entity.ForumPostEntity
import app.forum.post.entity.ReviewEntity
import app.main.MainPagerAdapter
import app.review.list.ItemAdapter
import app.review.list.ReviewItemAdapter
import app.lib.forum.ResId as ForumIds
import app.main.review.ResId as ReviewIds
import app.util.TimeUtils
import app.client.forum.ResId as CommentIds
import com.telribex.wowbox.R
import com.telribex.wowbox.Screens
import com.telribex.wowbox.ServerTest
import kl.smxb.forum.ui.activity.PicShowActivity
import kl.smxb.forum.ui.activity.PostDetailActivity
import kl.smxb.forum.ui.fragment.SCForumFragment
import kl.smxb.m_me.ui.activity.SCReportActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf

/** The forum tab (the main screen's page 2) and its post detail, against the server stand-in's forum. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class ForumTest : ServerTest() {
    @Before
    fun signIn() = signInAsVisitor()

    /** Signed out again, with a new visitor's account (not a member): the app keeps its account between test classes. */
    @After
    fun signOut() {
        // The visitor sign-in comes before logout, so the session that logout ends is a fresh one
        // and not an account a test here has changed.
        signInAsVisitor()
        Session.getInstance().logout {}
        // the account's LiveData delivers that now: a post still pending at the test's end would hold back the next ones
        Screens.pump(0)
    }

    /**
     * Hosts the pager's fragment for tab key 2 in an empty activity and commits with commitNow, so
     * the fragment's view exists before the list is looked up. getValue throws if the pager has no
     * key 2, and the assertTrue fails if that key maps to another fragment.
     */
    private fun forumPage(): Pair<FragmentActivity, RecyclerView> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pages = MainPagerAdapter(host)
        val page = pages.createFragment(pages.getTabPositions().getValue(2))
        assertTrue(page is SCForumFragment)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_forum)
        return host to list
    }

    /**
     * The posts live in the ConcatAdapter's first child adapter; trailing rows such as the
     * load-more row come from later children, so they are not counted here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun posts(list: RecyclerView) = ((list.adapter as ConcatAdapter).adapters[0] as ItemAdapter).items

    /**
     * Scrolling and then pumping 200 ms gives RecyclerView time to lay out and bind the row. The
     * !! fails the test if the position is still not bound.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        Screens.pump(200)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun postListPagesAndLikesAndUnlikes() {
        val (_, list) = forumPage()
        // The server holds 23 topics, newest first: page one brings Topic 23 down to Topic 4 (20
        // rows), and position 20 is the row just after them.
        Screens.pump(10_000) { posts(list).size == 20 }
        assertEquals("Topic 23", posts(list)[0].postTitle)
        // the trailing row, scrolled into view, loads the next page
        list.scrollToPosition(20)
        // The second page adds the last three topics, 3 to 1, for 23 in all.
        Screens.pump(10_000) { posts(list).size == 23 }
        assertEquals("Topic 1", posts(list).last().postTitle)

        // The server's own post object is kept so its likedBy set can be watched directly while
        // the UI toggles the like from 0 to 1 and back to 0.
        val newest = server.forum.post(posts(list)[0].postId)!!
        // row() is called again before each click because the adapter may bind a new view holder
        // after the item changes.
        row(list, 0).findViewById<View>(R.id.btn_favorite).performClick()
        Screens.pump(10_000) { newest.likedBy.size == 1 }
        assertTrue((posts(list)[0] as ForumPostEntity).haveLiked)
        row(list, 0).findViewById<View>(R.id.btn_favorite).performClick()
        Screens.pump(10_000) { newest.likedBy.isEmpty() }
        assertFalse(posts(list)[0].haveLiked)
    }

    /**
     * Every detail test opens the newest post this way, after the forum list has loaded its first
     * 20 posts.
     */
    private fun openDetail(): PostDetailActivity {
        val (_, list) = forumPage()
        Screens.pump(10_000) { posts(list).size == 20 }
        row(list, 0).findViewById<View>(R.id.btn_detail).performClick()
        // Robolectric only records started activities, so the captured intent is checked and the
        // activity is then built from it by hand.
        val intent: Intent = Screens.nextStarted()!!
        assertEquals(PostDetailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
    }

    /**
     * As with posts, the comments are the items of the ConcatAdapter's first child, listed newest
     * first.
     */
    @Suppress("UNCHECKED_CAST")
    private fun comments(detail: PostDetailActivity): List<ReviewEntity> =
        ((detail.findViewById<RecyclerView>(ForumIds.reviewList).adapter as ConcatAdapter).adapters[0]
            as ReviewItemAdapter).items

    @Test
    fun postDetailShowsCommentsTakesAndLikesOneAndReports() {
        // commenting is for members: the test makes the account a VIP on the server, and the account reads it back
        server.accounts.last().vipUntil = Long.MAX_VALUE / 2
        // Runs before openDetail, so the account already holds the VIP time when the detail screen
        // reads it.
        refreshAccount()
        val detail = openDetail()
        // The list shows the newest post first, and that is the last one the server holds, so this
        // is the post the detail screen opened.
        val post = server.forum.posts.last()
        // 21 comments: a page of 20, then the rest
        Screens.pump(10_000) { comments(detail).size == 21 }
        // Comment 21 at index 0 shows the detail lists comments newest first.
        assertEquals("Comment 21", comments(detail)[0].content)

        // an empty comment is refused before it is sent; a written one goes to the server and to the top
        detail.findViewById<View>(ForumIds.comment).performClick()
        // The latest dialog is the comment dialog the click just opened. The button at
        // CommentIds.closeButton is the one the test uses to send.
        val dialog = ShadowDialog.getLatestDialog()
        val send = dialog.findViewById<View>(CommentIds.closeButton)
        send.performClick()
        // A fixed pump with no condition, because the expected outcome is that nothing changes:
        // the server still holds 21 comments.
        Screens.pump(300)
        assertEquals(21, post.comments.size)
        dialog.findViewById<TextView>(CommentIds.commentInput).text = "Nice chapter"
        send.performClick()
        Screens.pump(10_000) { comments(detail).size == 22 }
        assertEquals("Nice chapter", post.comments.last().text)
        // The new comment takes index 0, which pushes Comment 21 down to index 1 for the like step
        // below.
        assertEquals("Nice chapter", comments(detail)[0].content)
        assertFalse(dialog.isShowing)

        // like a comment
        val list = detail.findViewById<RecyclerView>(ForumIds.reviewList)
        // Position 1 is Comment 21 now. Its server copy is found by text and watched until someone
        // has liked it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(ForumIds.reviewLike).performClick()
        val liked = post.comments.first { it.text == "Comment 21" }
        Screens.pump(10_000) { liked.likedBy.isNotEmpty() }
        assertTrue(comments(detail)[1].isHaveLiked)

        // report: the report screen opens for this post
        detail.findViewById<View>(ForumIds.report).performClick()
        Screens.pump(200)
        // The report button opens a popup window. listIn searches the popup's views for its
        // ListView, and the first option is clicked through performItemClick with that row's view.
        val items = listIn(shadowOf(app).latestPopupWindow.contentView)!!
        items.performItemClick(items.adapter.getView(0, null, items), 0, 0)
        val report = Screens.nextStarted()!!
        assertEquals(SCReportActivity::class.java.name, report.component!!.className)
    }

    @Test
    fun commentRowShowsItsTextAndItsTime() {
        val detail = openDetail()
        Screens.pump(10_000) { comments(detail).isNotEmpty() }
        val row = detail.findViewById<RecyclerView>(ForumIds.reviewList).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(comments(detail)[0].content, row.findViewById<TextView>(ReviewIds.content).text.toString())
        assertEquals(TimeUtils.convertDateFormat(comments(detail)[0].postTime), row.findViewById<TextView>(ReviewIds.date).text.toString())
    }

    /**
     * A depth-first search that returns the view itself when it is a ListView, otherwise the first
     * ListView among its children, or null when the tree holds none.
     */
    private fun listIn(view: View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun postPictureOpensThePictureScreen() {
        val detail = openDetail()
        val pictures = detail.findViewById<RecyclerView>(ForumIds.postDetailList)
        // A fixed 300 ms so the post's rows are bound before position 2 is looked up.
        Screens.pump(300)
        // the post's rows: its title, its text, its picture
        pictures.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val intent = Screens.nextStarted()!!
        assertEquals(PicShowActivity::class.java.name, intent.component!!.className)
    }
}
