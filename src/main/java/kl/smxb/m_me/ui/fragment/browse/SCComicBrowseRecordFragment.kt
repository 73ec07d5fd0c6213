/*
 * Shows a list of browse records, fed by two view models scoped to the hosting activity. Each
 * emission of the shared recordFlow builds a new adapter, wires its load-state changes to
 * updateLoadingVisibility and submits the data. A true refresh event calls onVisible and then
 * loadRecords, which waits briefly off the main thread before showing either the empty state or
 * the list. Edit-mode and select-all flags from the second view model are applied to whichever
 * adapter is current.
 */
package kl.smxb.m_me.ui.fragment.browse

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.modules.me.viewmodel.browse.BrowseRecordViewModel
import app.core.me.browse.viewmodel.BrowseRecordViewModel2
import app.ui.adapter.browse.BrowseRecordAdapter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SCComicBrowseRecordFragment : BaseVp2Fragment() {

    /**
     * Assigned only inside the recordFlow collector, so createAdapter, the edit-mode and
     * select-all observers and loadRecords all need at least one emission first, or the lateinit
     * access throws.
     */
    lateinit var browseListAdapter: BrowseRecordAdapter

    private val activityViewModel by lazy { ViewModelProvider(requireActivity())[BrowseRecordViewModel2::class.java] }
    private val browseViewModel: BrowseRecordViewModel by activityViewModels()

    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> = browseListAdapter as RecyclerView.Adapter<VH>

    override fun onViewCreated(view: View) {
        activityViewModel.refreshEvent.observe(this) { fresh ->
            if (fresh) {
                onVisible()
                loadRecords()
            }
        }
        // A null flow skips collection entirely, which leaves the adapter unassigned.
        val recordFlow = activityViewModel.recordFlow
        lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                // Each emitted page set gets a fresh adapter before it is submitted
                recordFlow?.collect { data ->
                    browseListAdapter = BrowseRecordAdapter(requireActivity())
                    browseListAdapter.addLoadStateListener(::updateLoadingVisibility)
                    browseListAdapter.submitData(data)
                }
            }
        }
        browseViewModel.editMode().observe(viewLifecycleOwner) { editable ->
            browseListAdapter.setSelectionModeEnabled(editable)
        }
        browseViewModel.allChecked().observe(viewLifecycleOwner) { all ->
            browseListAdapter.selectAll(all)
        }
    }

    /**
     * 加载数据
     */
    fun loadRecords() {
        // Short delay off the main thread, then show the empty state or hide the loading view
        val observable: Observable<String> = Observable.create { emitter ->
            Thread.sleep(100)
            // Completes without emitting, so onNext never runs and only onComplete updates the UI.
            emitter.onComplete()
        }

        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(disposable: Disposable) {
                }

                override fun onNext(t: String) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    // With no items, the load-state view is bound with a retry action that calls
                    // onRetryButtonClicked; otherwise the loading view cross-fades into the list.
                    if (browseListAdapter.itemCount == 0) {
                        loadStateAdapter.bindState(1, clLoading) { onRetryButtonClicked() }
                        loadingBinder.showAndHide(clLoading, rvBase)
                    } else {
                        loadingBinder.crossFade(150L, 300L, clLoading, rvBase)
                    }
                }
            })
    }
}
