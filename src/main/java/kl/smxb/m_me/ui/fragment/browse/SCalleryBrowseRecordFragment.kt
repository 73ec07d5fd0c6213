/*
 * Shows a paged list of browse records on a ViewPager2 page and connects it to two activity-scoped
 * view models. When the view is created, it collects the shared paging flow on the main thread,
 * builds a new adapter for each emission, submits the data and sends load states to
 * updateLoadingVisibility. Edit-mode and all-checked LiveData then switch the adapter's selection
 * mode and select-all. A true refresh event calls onVisible, waits 100 ms in the background, then
 * picks a loading or list view from the adapter's item count. The adapter field is assigned only
 * inside the flow collector, and every other method reads that field.
 */
package kl.smxb.m_me.ui.fragment.browse

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.browse.BrowseRecordAdapter
import app.modules.me.viewmodel.browse.BrowseRecordViewModel
import app.common.me.viewmodel.browse.SharedRecordViewModel
import androidx.fragment.app.activityViewModels
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SCalleryBrowseRecordFragment : BaseVp2Fragment() {

    private lateinit var browseListAdapter: BrowseRecordAdapter
    /**
     * Resolved from the activity on first access, so fragments of the same activity get the same
     * instance.
     */
    private val sharedViewModel by lazy {
        ViewModelProvider(requireActivity())[SharedRecordViewModel::class.java]
    }
    private val viewModel by activityViewModels<BrowseRecordViewModel>()

    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> {
        // Unchecked cast that hands back the current adapter field for whatever view holder type
        // the base class asks for.
        return browseListAdapter as RecyclerView.Adapter<VH>
    }

    override fun onViewCreated(rootView: View) {
        // Owned by the fragment itself rather than its view, unlike the two observers below.
        sharedViewModel.refreshEvent.observe(this) { onRefreshRequested(it) }
        val pagingFlow = sharedViewModel.browseRecords
        lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                // If the flow is null nothing is collected, and each emission replaces the adapter
                // and its load-state listener.
                pagingFlow?.collect {
                    browseListAdapter = BrowseRecordAdapter(requireActivity())
                    browseListAdapter.addLoadStateListener { updateLoadingVisibility(it) }
                    browseListAdapter.submitData(it)
                }
            }
        }
        // These observers use the view lifecycle as owner, so they live until the view is destroyed.
        viewModel.editMode().observe(viewLifecycleOwner) { applyLoadingState(it) }
        viewModel.allChecked().observe(viewLifecycleOwner) { applyEmptyState(it) }
    }

    private fun onRefreshRequested(b: Boolean) {
        // A false event is ignored.
        if (b) {
            onVisible()
            loadBrowseRecords()
        }
    }

    private fun applyLoadingState(b: Boolean) {
        // Passes the edit-mode flag straight through as the adapter's selection mode.
        browseListAdapter.setSelectionModeEnabled(b)
    }

    private fun applyEmptyState(b: Boolean) {
        // Passes the all-checked flag straight to the adapter's selectAll.
        browseListAdapter.selectAll(b)
    }

    // Waits 100 ms off the main thread, then shows the loading view or a delayed loading state
    // depending on whether the list is empty.
    private fun loadBrowseRecords() {
        // Emits no items and only completes, so onComplete is the one callback with work.
        Observable.create<String> {
            Thread.sleep(100L)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(t: String) {
                }

                override fun onComplete() {
                    // With zero items, state 1 is bound to clLoading with the retry callback
                    // before showAndHide runs; otherwise crossFade is applied to the same two
                    // views.
                    if (browseListAdapter.itemCount == 0) {
                        loadStateAdapter.bindState(1, clLoading, ::onRetryButtonClicked)
                        loadingBinder.showAndHide(clLoading, rvBase)
                    } else {
                        loadingBinder.crossFade(150L, 300L, clLoading, rvBase)
                    }
                }
            })
    }
}
