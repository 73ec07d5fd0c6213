/*
 * Lists the reply entries held by the FeedbackState singleton and opens SCReplyShowActivity for a
 * tapped row. The view model comes from the activity's store, so every fragment of that activity
 * gets the same instance. Fetches start when the view is built and again in onResumeAgain. Each
 * true feedbackResult makes onRepliesLoaded copy the singleton's entries into the adapter.
 */
package kl.smxb.m_me.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.core.me.LayoutIds
import app.core.me.ViewIds
import app.browse.base.BaseListAdapter
import app.feedback.adapter.FeedbackAdapter
import app.feedback.FeedbackState
import app.me.viewmodel.FeedbackViewModel
import kl.smxb.m_me.ui.activity.SCReplyShowActivity
import app.remote.model.ContentInfo

class SCReplyFragment: BaseMeFragment(), BaseListAdapter.OnItemClickListener {
    private val viewModelHolder = createViewModelLazy(FeedbackViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })
    private val viewModel get() = viewModelHolder.value
    private val replyRepository = FeedbackState.getInstance()
    private var replies: List<ContentInfo>? = null
    private lateinit var adapter: FeedbackAdapter
    private lateinit var rvReply: RecyclerView

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflateView(inflater, container, savedInstanceState)
        initViews(rootView)
        // This runs after initViews so the adapter exists before the observer can deliver a
        // result.
        observeViewModel()
        return rootView
    }

    override fun onItemClick(view: View, position: Int) {
        val intent = Intent(requireActivity(), SCReplyShowActivity::class.java)
        // Only the row position is passed, under a key read from a string resource.
        intent.putExtra(AppInitializer.getString(30834), position)
        startActivity(intent)
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        viewModel.fetchFeedbackResult()
    }

    private fun observeViewModel() {
        // The view is the lifecycle owner, so each createExtView adds an observer that lasts
        // as long as that view.
        viewModel.feedbackResult.observe(viewLifecycleOwner) { result: Boolean -> onRepliesLoaded(this, result) }
    }

    private fun initViews(rootView: View) {
        viewModel.fetchFeedbackResult()
        // Whatever the entries hold now, null included, seeds the adapter; the fetch started above
        // replaces them later through the observer.
        replies = replyRepository.entries
        adapter = FeedbackAdapter(requireActivity(), LayoutIds.itemReply, replies)
        rvReply = rootView.findViewById(ViewIds.rvReply)
        rvReply.adapter = adapter
        rvReply.layoutManager = LinearLayoutManager(requireActivity())
        adapter.listener = this
    }

    override fun getLayoutId(): Int = LayoutIds.fragmentReply

    companion object {
        private fun onRepliesLoaded(replyFragment: SCReplyFragment, result: Boolean) {
            if (result) {
                val newReplies: List<ContentInfo>? = replyFragment.replyRepository.entries
                // A false result leaves the list untouched. With true, null entries skip
                // updateData, but the adapter is still told to redraw every row.
                newReplies?.let { replyFragment.adapter.updateData(it) }
                replyFragment.adapter.notifyDataSetChanged()
            }
        }
    }
}
