/*
 * Shows a paged list of purchase records, using an OrderListViewModel shared across the hosting
 * activity. Once the view is created, the fragment watches the view model's loadingState and
 * starts collecting its paged flow into a lazily created PurchaseRecordAdapter. Whenever
 * loadingState becomes true, it calls onVisible and, after a short background delay, shows either
 * the empty state or the list, depending on the adapter's item count.
 */
package kl.smxb.m_me.ui.fragment.purchase_record

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.list.viewmodel.OrderListViewModel
import app.purchase.adapter.PurchaseRecordAdapter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SCComicPurchaseRecordFragment : BaseVp2Fragment() {
    /**
     * Because the provider is scoped to the activity, other fragments in the same activity receive
     * this same view model instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(OrderListViewModel::class.java)
    }

    private var adapter: PurchaseRecordAdapter? = null

    override fun <VH : RecyclerView.ViewHolder> getRVContentAdapter(): RecyclerView.Adapter<VH> {
        // Returns the adapter that initPageData assigns when the first page data arrives.
        return adapter as RecyclerView.Adapter<VH>
    }

    override fun onViewCreated(rootView: View) {
        viewModel.loadingState.observe(this, androidx.lifecycle.Observer {
            if (it) {
                onVisible()
                refreshAfterDelay()
            }
        })

        initPageData()
    }

    private fun initPageData() {
        val pageData = viewModel.createPagedFlow()

        lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                // If createPagedFlow returned null, nothing is collected; otherwise collectLatest
                // cancels work for an older emission when a newer one arrives.
                pageData?.collectLatest { pagingData ->
                    adapter ?: kotlin.run {
                        // The adapter and its load-state listener are created only on the first
                        // emission, and later emissions reuse them.
                        PurchaseRecordAdapter(requireActivity()).also { adapter ->
                            this@SCComicPurchaseRecordFragment.adapter = adapter
                            adapter.addLoadStateListener { loadStates ->
                                updateLoadingVisibility(loadStates)
                            }
                        }
                    }
                    adapter!!.submitData(pagingData)
                }
            }
        }
    }

    //延迟100ms后，根据列表是否为空显示空状态或列表内容
    private fun refreshAfterDelay() {
        Observable.create<String> {
            // The sleep runs on an io thread, so onComplete reaches the main thread about 100 ms
            // later without blocking it.
            Thread.sleep(100)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {
                    // A null adapter makes this comparison false, so that case takes the crossFade
                    // branch.
                    if (adapter?.itemCount == 0) {
                        loadStateAdapter.bindState(1, clLoading, ::onRetryButtonClicked)
                        loadingBinder.showAndHide(clLoading, rvBase)
                    } else {
                        loadingBinder.crossFade(150, 300, clLoading, rvBase)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: String) {

                }

                override fun onError(e: Throwable) {

                }

            })
    }
}
