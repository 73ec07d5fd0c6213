/*
 * Shows browse records in a paged list hosted by BaseVp2Fragment and driven by two activity-scoped
 * view models. Paging data from BrowseViewModel is collected on the main thread, and each emission
 * builds a new BrowseRecordAdapter before submitting the page to it. Edit-mode and select-all
 * flags from BrowseRecordViewModel are passed on to that adapter. A true refresh signal calls
 * onVisible and then, after a short background delay, either shows a retry state for an empty list
 * or fades from the loading view to the list.
 */
package kl.smxb.m_me.ui.fragment.browse

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.browse.BrowseRecordAdapter
import app.modules.me.viewmodel.browse.BrowseRecordViewModel
import app.common.module.viewmodel.browse.BrowseViewModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SCVideoBrowseRecordFragment : BaseVp2Fragment() {

    /**
     * Because the provider is built on the host activity, other fragments of that activity share
     * this instance and its refresh signal.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(BrowseViewModel::class.java)
    }

    private val sharedViewModel by activityViewModels<BrowseRecordViewModel>()

    /**
     * This is set only when the paging flow emits, so every reader below needs at least one
     * emission first.
     */
    private lateinit var browseListAdapter: BrowseRecordAdapter

    override fun onViewCreated(rootView: View) {
        // The fragment itself owns this observer, so it stays active until the fragment is
        // destroyed, not just its view.
        viewModel.refreshState().observe(this){
            onRefreshRequested(it)
        }
        val pagingData = viewModel.browseRecords()
        lifecycleScope.launch {
            // Main.immediate skips a redispatch when the coroutine is already on the main thread,
            // where the adapter is built.
            withContext(Dispatchers.Main.immediate) {
                pagingData?.collect {
                    browseListAdapter = BrowseRecordAdapter(requireActivity())
                    browseListAdapter.addLoadStateListener { loadStates ->
                        updateLoadingVisibility(loadStates)
                    }
                    browseListAdapter.submitData(it)
                }
            }
        }

        // With the view lifecycle as owner, these observers are removed when this fragment's
        // view is destroyed.
        sharedViewModel.editMode().observe(viewLifecycleOwner) {
            // A true edit-mode value turns on row selection in the adapter.
            onLoadingStateChanged(it)
        }

        sharedViewModel.allChecked().observe(viewLifecycleOwner) {
            onEmptyStateChanged(it)
        }
    }

    private fun onRefreshRequested(refresh: Boolean) {
        if (refresh) {
            onVisible()
            loadRecords()
        }
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        browseListAdapter.setSelectionModeEnabled(loading)
    }

    private fun onEmptyStateChanged(empty: Boolean) {
        browseListAdapter.selectAll(empty)
    }

    private fun loadRecords() {
        // Nothing is emitted; the source only completes after emitDelayed, so onComplete does all
        // the work on the main thread.
        Observable.create<String> {
            emitDelayed(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {

            override fun onNext(t: String) {}
            override fun onError(e: Throwable) {}
            override fun onSubscribe(d: Disposable) {}

            override fun onComplete() {
                // With zero items, bindState(1, …) shows a retry hook over clLoading; otherwise
                // the view cross-fades using 150 and 300.
                if(browseListAdapter.itemCount == 0){
                    loadStateAdapter.bindState(1, clLoading) {
                        onRetryButtonClicked()
                    }
                    loadingBinder.showAndHide(clLoading, rvBase)
                }else{
                    loadingBinder.crossFade(150, 300, clLoading, rvBase)
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> {
        // The cast is unchecked because VH is erased at runtime, so the base class gets the
        // adapter instance created during collection.
        return browseListAdapter as RecyclerView.Adapter<VH>
    }

    private fun emitDelayed(emitter: ObservableEmitter<String>) {
        // This blocks the calling thread, which is an io thread because of subscribeOn.
        Thread.sleep(100)
        emitter.onComplete()
    }

}
