/*
 * Shows paged purchase records from an activity-scoped RecordListViewModel in a recycler list. On
 * view creation it collects the view model's paged flow on the main thread and builds the adapter
 * when the first page arrives. Each time the loading state turns true, it calls onVisible and runs
 * a short delayed check. That check either shows a retry state for an empty list or cross-fades
 * from the loading view to the list.
 */
package kl.smxb.m_me.ui.fragment.purchase_record

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.list.viewmodel.RecordListViewModel
import app.purchase.adapter.PurchaseSummaryAdapter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * 私藏视频
 */
class SCVideoPurchaseRecordFragment : BaseVp2Fragment() {

    private var adapter: PurchaseSummaryAdapter? = null

    /**
     * Hands the lazily created adapter to the base class, cast without checks to the caller's view
     * holder type.
     */
    override fun <VH : RecyclerView.ViewHolder> getRVContentAdapter(): RecyclerView.Adapter<VH> {
        @Suppress("UNCHECKED_CAST")
        return adapter as RecyclerView.Adapter<VH>
    }

    override fun onViewCreated(rootView: View) {
        viewModel.loadingState.observe(this) {
            if (it) {
                onVisible()
                loadWithRetry()
            }
        }
        collectPagingData()
    }

    /**
     * Scoped to the host activity, so every fragment of that activity using this provider shares
     * one instance and its loading state.
     */
    private val viewModel: RecordListViewModel by lazy {
        ViewModelProvider(requireActivity())[RecordListViewModel::class.java]
    }

    private fun collectPagingData() {
        // A null flow means the safe call below collects nothing and no adapter is built.
        val flow = viewModel.createPagedFlow()
        lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                // collectLatest cancels work on an older page set when a newer one arrives, so
                // submitData always receives the newest PagingData.
                flow?.collectLatest { pagingData ->
                    // The adapter is created on the first emission and fed on every emission
                    if (adapter == null) {
                        adapter = PurchaseSummaryAdapter(requireActivity())
                        adapter!!.addLoadStateListener {
                            updateLoadingVisibility(it)
                        }
                    }
                    adapter!!.submitData(pagingData)
                }
            }
        }
    }

    // Waits briefly in the background, then shows either the retry state or the content
    private fun loadWithRetry() {
        Observable.create<String> {
            // The sleep runs on an io thread, and onComplete is then delivered on the main thread.
            Thread.sleep(100)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: String) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    // When the adapter is still null, null == 0 is false, so the cross-fade branch
                    // runs rather than the retry state.
                    if (adapter?.getItemCount() == 0) {
                        loadStateAdapter.bindState(1, clLoading, this@SCVideoPurchaseRecordFragment::onRetryButtonClicked)
                        loadingBinder.showAndHide(clLoading, rvBase)
                    } else {
                        loadingBinder.crossFade(150, 300, clLoading, rvBase)
                    }
                }

            })
    }
}
