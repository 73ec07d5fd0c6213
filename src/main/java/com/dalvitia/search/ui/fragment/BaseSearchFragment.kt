/*
 * Runs one search tab, which holds hot tags in a wrapping layout and a horizontal tag row, a paged
 * result list, an empty label, a loader with retry, and a stubbed sign-in/VIP gate. onViewCreated
 * binds every view, so the lateinit fields exist only after it has run. A search passes through
 * showResult, then initSearchContent, then onTabSelected; subclasses override these to load
 * results, and the base only clears the empty label. Tag taps write the tag's name into
 * SearchActivity's box and rerun its search. Load states and first-page counts, passed in from
 * outside, drive the loader, the activity's progress dialog and the empty label.
 */
package com.dalvitia.search.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.UserManager
import app.module.video.model.VideoContentRVItemInfo
import com.dalvitia.search.SearchActivity
import com.dalvitia.search.ui.TagFlowLayout
import com.telribex.wowbox.R
import kl.smxb.base.ui.loading.SCLoadingView
import navigation.VipZoneCallback
import sdk.model.data.common.ContentTag

/**
 * One tab of the search page: the tab's hot tags (a tap searches the tag), the result pages of a
 * search and its empty state. SearchActivity hands each search to the tab it was made on
 * ([showResult]); the video and VIP zone tabs load their results from there.
 */
open class BaseSearchFragment : Fragment() {

    /**
     * These are bound in onViewCreated, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentView: View
    lateinit var bottomView: View
    lateinit var tagLayout: TagFlowLayout
    lateinit var loader: SCLoadingView
    /**
     * Set to null once the gate is inflated, because a ViewStub can be inflated only once.
     */
    var viewStub: ViewStub? = null
    private lateinit var emptyView: TextView
    private lateinit var results: RecyclerView

    /**
     * The adapter is created with the fragment rather than its view, so onViewCreated attaches the
     * same instance again when the view is recreated.
     */
    val adapter = ResultAdapter()
    /**
     * A tag tap hands the tag's name on to searchByTag, which puts it in the search box.
     */
    val tagAdapter = TagListAdapter { tag -> searchByTag(0, tag.id, tag.name) }
    /** The tag list under the name the VIP zone tab fills it by. */
    val filterAdapter get() = tagAdapter

    /**
     * Its reset checks that emptyView has been bound, so onTabSelected may run before the view
     * exists.
     */
    private val emptyState = EmptyState()

    /**
     * Inflated without attaching, because the fragment manager adds the view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contentView = view.findViewById(R.id.search_content)
        bottomView = view.findViewById(R.id.search_bottom)
        tagLayout = view.findViewById(R.id.search_tags)
        loader = view.findViewById(R.id.search_fragment_loading)
        viewStub = view.findViewById(R.id.search_gate_stub)
        emptyView = view.findViewById(R.id.search_empty)
        results = view.findViewById(R.id.search_results)
        // Results scroll vertically, while the tag row below scrolls horizontally.
        results.layoutManager = LinearLayoutManager(requireContext())
        results.adapter = adapter
        view.findViewById<RecyclerView>(R.id.search_tag_list).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = tagAdapter
        }
        // A retry from the loader's failure state goes through onRetryRequested, which by default
        // reruns onRefresh.
        loader.setOnRetryListener { onRetryRequested() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so subclasses can reload
        // in onFragmentShown.
        onFragmentShown()
    }

    /** A search made on this tab: [type] is the tab's content type, [keyword] the query. */
    fun showResult(type: Int, keyword: String) {
        // Delegates the call, so subclasses can take over the search at either initSearchContent
        // or onTabSelected.
        initSearchContent(type, keyword)
    }

    open fun initSearchContent(tabType: Int, key: String) {
        onTabSelected(tabType, key)
    }

    open fun onTabSelected(tabType: Int, key: String) {
        // Clears the previous search's empty label before the new search loads; overrides must
        // call super to keep this.
        emptyState.reset()
    }

    open fun onFragmentShown() {}

    open fun onRefresh() {}

    open fun onRetryRequested() {
        onRefresh()
    }

    open fun onEmptyStateShown() {}

    fun getPages(): ResultAdapter = adapter

    fun getTagContainer(): TagFlowLayout = tagLayout

    fun tabsEmpty(): EmptyState = emptyState

    fun createTagView(): TextView =
        LayoutInflater.from(requireContext()).inflate(R.layout.search_item_tag, tagLayout, false) as TextView

    fun tagContainerVisibility(visible: Boolean) {
        tagLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTagsVisible(visible: Boolean) = tagContainerVisibility(visible)

    /** A tapped hot tag is searched as the query, on the tab it was tapped on. */
    fun searchByTag(type: Int, tagId: Int, name: String) {
        // Outside SearchActivity, a tag tap does nothing.
        val activity = activity as? SearchActivity ?: return
        activity.etSearch.setText(name)
        // performSearch runs on the box's text, so the tag name has to be set first.
        activity.performSearch()
    }

    fun openDetail(type: Int, tagId: Int, name: String) = searchByTag(type, tagId, name)

    /** After a search's first page: the empty state shows when it found nothing. */
    fun onLoadEmpty(count: Int) {
        // With a count of 0, the empty label shows and onEmptyStateShown runs; with a count of 5,
        // the label is hidden again.
        if (count == 0) onShowEmpty(emptyView) else emptyState.reset()
    }

    fun updateEmptyState(count: Int) = onLoadEmpty(count)

    /**
     * Always shows the fragment's own emptyView, whatever view is passed in.
     */
    fun onShowEmpty(view: View) {
        emptyView.visibility = View.VISIBLE
        onEmptyStateShown()
    }

    fun onLoadStatesChanged(states: CombinedLoadStates) {
        // Only the refresh state, meaning the first page or a reload, is looked at; append and
        // prepend states are not.
        when (states.refresh) {
            is LoadState.NotLoading -> {
                // Once loaded, the loader is hidden and the activity's progress dialog is
                // dismissed if there is one.
                loader.hide()
                (activity as? SearchActivity)?.progressDialog?.dismiss()
            }
            is LoadState.Error -> {
                (activity as? SearchActivity)?.progressDialog?.dismiss()
                // show comes before showFailure so that the failure state is visible; its retry
                // leads to onRetryRequested.
                loader.show()
                loader.showFailure()
            }
            is LoadState.Loading -> {}
        }
    }

    fun handleLoadStates(states: CombinedLoadStates) = onLoadStatesChanged(states)

    /**
     * The view argument is not read, and the fragment's own loader shows its loading state.
     */
    fun showLoading(view: View) {
        loader.show()
        loader.showLoading()
    }

    /** The gate a non-member sees instead of the tab: sign in, or open the VIP page. */
    fun showErrorView(view: View) {
        // Returns at once if the stub was already inflated (viewStub is null) or was not found in
        // the layout.
        val gate = viewStub?.inflate() ?: return
        // Cleared so that a second call cannot inflate the used stub again.
        viewStub = null
        // Only fragments that implement VipZoneCallback get click handlers; others show the gate
        // with inert buttons.
        val callback = this as? VipZoneCallback ?: return
        gate.findViewById<View>(R.id.search_gate_login).apply {
            // The sign-in button shows only to logged-out users, and the login state is read once,
            // when the gate is inflated.
            visibility = if (UserManager.getInstance().isLoggedIn()) View.GONE else View.VISIBLE
            setOnClickListener { callback.onVipButtonClicked(it) }
        }
        gate.findViewById<View>(R.id.search_gate_vip).setOnClickListener { callback.openVipPage(0) }
    }

    /**
     * Declared inner so that it can reach the fragment's emptyView.
     */
    inner class EmptyState {
        fun reset() {
            if (::emptyView.isInitialized) emptyView.visibility = View.GONE
        }
    }

    /** The result pages: each row shows the content's name; a tap goes to the item's own handler. */
    class ResultAdapter : PagingDataAdapter<VideoContentRVItemInfo, ResultAdapter.Holder>(DIFF) {
        class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.search_item_result, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * A row whose item is null keeps whatever it showed before.
             */
            val item = getItem(position) ?: return
            holder.title.text = item.name
            /**
             * bindingAdapterPosition is read at tap time, so it reflects any moves since the row
             * was bound.
             */
            holder.title.setOnClickListener { item.onPicked(holder.bindingAdapterPosition, item) }
        }

        companion object {
            /**
             * Rows match by contentId and are redrawn only when the name, cover or VIP flag
             * changes.
             */
            val DIFF = object : DiffUtil.ItemCallback<VideoContentRVItemInfo>() {
                override fun areItemsTheSame(a: VideoContentRVItemInfo, b: VideoContentRVItemInfo) = a.contentId == b.contentId
                override fun areContentsTheSame(a: VideoContentRVItemInfo, b: VideoContentRVItemInfo) =
                    a.name == b.name && a.coverUri == b.coverUri && a.only4Vip == b.only4Vip
            }
        }
    }

    /** The tab's tags as a row; a tap searches the tag. */
    class TagListAdapter(private val onTag: (ContentTag) -> Unit) : RecyclerView.Adapter<TagListAdapter.Holder>() {
        class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

        /**
         * Holds a private copy, so later changes to the caller's list do not reach the adapter.
         */
        private val tags = ArrayList<ContentTag>()

        fun setList(list: List<ContentTag>) {
            tags.clear()
            tags.addAll(list)
            /**
             * Refreshes the whole list without diffing, so every row is bound again.
             */
            notifyDataSetChanged()
        }

        fun setData(list: List<ContentTag>) = setList(list)

        override fun getItemCount() = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.search_item_tag, parent, false) as TextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val tag = tags[position]
            holder.label.text = tag.name
            // The listener captures the tag from bind time, and a rebind replaces it.
            holder.label.setOnClickListener { onTag(tag) }
        }
    }
}
