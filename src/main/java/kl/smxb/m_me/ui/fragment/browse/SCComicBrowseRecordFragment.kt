package kl.smxb.m_me.ui.fragment.browse

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.me.browse.viewmodel.BrowseRecordViewModel
import app.core.me.browse.viewmodel.BrowseRecordViewModel2
import app.ui.adapter.browse.BrowseRecordAdapter
import i.a.c
import i.a.g_2
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SCComicBrowseRecordFragment : BaseVp2Fragment() {

    /**
     * Only assigned in the recordFlow collector, so every reader here, the adapter getter
     * included, needs at least one emission first.
     */
    lateinit var browseListAdapter: BrowseRecordAdapter

    private val activityViewModel by lazy { ViewModelProvider(requireActivity())[BrowseRecordViewModel2::class.java] }
    private val browseViewModel: BrowseRecordViewModel by activityViewModels()

    override fun <VH : RecyclerView.ViewHolder?> createAdapter(): RecyclerView.Adapter<VH> = browseListAdapter as RecyclerView.Adapter<VH>

    override fun initObserver(view: View) {
        activityViewModel.refreshEvent.observe(this) { fresh ->
            if (fresh) {
                onVisible()
                loadRecords()
            }
        }
        // When this is null nothing is collected and the adapter is never assigned.
        val recordFlow = activityViewModel.recordFlow
        lifecycleScope.launch {
            // Main.immediate skips the extra dispatch when already on the main thread, so the
            // adapter is swapped without waiting for a later frame.
            withContext(Dispatchers.Main.immediate) {
                // Each emitted page set gets a fresh adapter before it is submitted
                recordFlow?.collect { data ->
                    browseListAdapter = BrowseRecordAdapter(requireActivity())
                    // The listener must be added again because the previous adapter is dropped
                    // along with its listener.
                    browseListAdapter.addLoadStateListener(::updateLoadingVisibility)
                    browseListAdapter.submitData(data)
                }
            }
        }
        browseViewModel.editMode.observe(requireActivity()) { editable ->
            browseListAdapter.setSelectionMode(editable)
        }
        browseViewModel.selectAll.observe(requireActivity()) { all ->
            browseListAdapter.selectAll(all)
        }
    }

    /**
     * 加载数据
     */
    fun loadRecords() {
        // Short delay off the main thread, then show the empty state or hide the loading view
        val observable: c<String> = c.c { emitter ->
            Thread.sleep(100)
            // Only completion is signalled, never a value, so the String callback below does not
            // run.
            emitter.onComplete()
        }

        observable
            .g(i.a.o.a_2.a())
            .d(i.a.i.b.a_2.a())
            .a(object : g_2<String> {
                override fun a(disposable: i.a.j.b) {
                }

                override fun c(t: String) {
                }

                override fun b(e: Throwable) {
                }

                override fun onComplete() {
                    // The count is read after the delay, so items submitted in the meantime are
                    // included.
                    if (browseListAdapter.itemCount == 0) {
                        loadStateAdapter.setState(1, clLoading) { onRetryButtonClicked() }
                        loadingBinder.showStateView(clLoading, rvBase)
                    } else {
                        loadingBinder.hideStateView(150L, 300L, clLoading, rvBase)
                    }
                }
            })
    }
}
