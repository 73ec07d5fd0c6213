package kl.smxb.m_me.ui.fragment.browse

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.browse.BrowseRecordAdapter
import app.common.module.viewmodel.browse.BrowseRecordViewModel
import app.common.module.viewmodel.browse.BrowseViewModel
import i.a.c
import i.a.d
import i.a.g_2
import i.a.j.b
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SCVideoBrowseRecordFragment : BaseVp2Fragment() {

    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(BrowseViewModel::class.java)
    }

    private val sharedViewModel by activityViewModels<BrowseRecordViewModel>()

    private lateinit var browseListAdapter: BrowseRecordAdapter

    override fun initObserver(rootView: View) {
        viewModel.refreshState().observe(this){
            onRefreshRequested(it)
        }
        val pagingData = viewModel.browseRecords()
        lifecycleScope.launch {
            // Main.immediate keeps collection on the main thread and skips a re-dispatch when it
            // is already there.
            withContext(Dispatchers.Main.immediate) {
                pagingData?.collect {
                    // Each emission replaces the adapter with a new one that holds only that
                    // emission's data.
                    browseListAdapter = BrowseRecordAdapter(requireActivity())
                    browseListAdapter.addLoadStateListener { loadStates ->
                        updateLoadingVisibility(loadStates)
                    }
                    browseListAdapter.submitData(it)
                }
            }
        }

        // With the activity as owner, these observers stay registered until the activity is
        // destroyed, not this fragment.
        sharedViewModel.editMode().observe(requireActivity()) {
            onLoadingStateChanged(it)
        }

        sharedViewModel.selectAllState().observe(requireActivity()) {
            onEmptyStateChanged(it)
        }
    }

    private fun onRefreshRequested(refresh: Boolean) {
        // A false value is ignored; only true triggers a reload.
        if (refresh) {
            onVisible()
            loadRecords()
        }
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        browseListAdapter.setSelectionMode(loading)
    }

    private fun onEmptyStateChanged(empty: Boolean) {
        browseListAdapter.selectAll(empty)
    }

    private fun loadRecords() {
        c.c<String> {
            emitDelayed(it)
        }.g(i.a.o.a_2.a()).d(i.a.i.b.a_2.a()).a(object : g_2<String> {

            override fun c(t: String) {}
            override fun b(e: Throwable) {}
            override fun a(d: b) {}

            override fun onComplete() {
                // An empty adapter shows the state view with a retry action; otherwise the content
                // view replaces the loading view.
                if(browseListAdapter.itemCount == 0){
                    loadStateAdapter.showState(1, clLoading) {
                        onRetryButtonClicked()
                    }
                    loadingBinder.showStateView(clLoading, rvBase)
                }else{
                    loadingBinder.showContentView(150, 300, clLoading, rvBase)
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> {
        // The cast is unchecked: the same adapter is returned whatever VH the caller asks for.
        return browseListAdapter as RecyclerView.Adapter<VH>
    }

    /**
     * Blocks the calling thread for 100 ms, then completes without emitting any value.
     */
    private fun emitDelayed(emitter: d<String>) {
        Thread.sleep(100)
        emitter.onComplete()
    }

}
