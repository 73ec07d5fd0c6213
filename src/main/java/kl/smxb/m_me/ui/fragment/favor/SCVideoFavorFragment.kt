/*
 * Shows a paged favorites list whose data and refresh signals come from an activity-scoped
 * SharedFavorViewModel. initPageData collects that model's paging flow and submits each page to a
 * FavorAdapter, creating the adapter on demand. Refresh events and resumes by members restart that
 * flow or show the loading view. subscribeToPages waits briefly, then either shows the empty state
 * or cross-fades from the loading view to the list, based on the adapter's item count.
 */
package kl.smxb.m_me.ui.fragment.favor

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.data.account.AccountManager
import kl.smxb.m_me.favor.viewmodel.FavorViewModel
import app.core.me.logic.viewmodel.SharedFavorViewModel
import app.favor.adapter.FavorAdapter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SCVideoFavorFragment : BaseVp2Fragment(), FavorAdapter.AdapterListener {
    /**
     * Scoped to the activity, so this fragment shares refresh events and paging data with other
     * fragments of the same activity.
     */
    private val sharedViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            SharedFavorViewModel::class.java
        )
    }
    private val favorViewModel by activityViewModels<FavorViewModel>()
    private var rvAdapter: FavorAdapter? = null
    /**
     * Held so initPageData can cancel the previous collection first, leaving one collector feeding
     * the adapter.
     */
    private var pagingJob: Job? = null

    override fun onResumeAgain() {
        super.onResumeAgain()
        // Only members get a rebuilt adapter and the loading view on resume.
        if (AccountManager.getInstance().isMember) {
            initPageData(true)
            loadStateAdapter.bindState(
                2,
                clLoading,
                ::onRetryButtonClicked
            )
            loadingBinder.show(clLoading)
        }
    }

    override fun <VH : RecyclerView.ViewHolder> getRVContentAdapter(): RecyclerView.Adapter<VH> {
        rvAdapter?.setCheckBoxState(this)
        return rvAdapter as RecyclerView.Adapter<VH>
    }

    override fun onViewCreated(rootView: View) {
        // A true event reruns onVisible and the delayed empty check; false is ignored.
        sharedViewModel.getRefreshEvent().observe(this) { refresh ->
            if (refresh) {
                onVisible()
                subscribeToPages()
            }
        }
        initPageData(false)
    }

    fun initPageData(forceRecreate: Boolean) {
        val pagingFlow = sharedViewModel.getPagingData()
        pagingJob?.cancel()
        pagingJob = lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                pagingFlow?.collect { pagingData ->
                    if (rvAdapter == null || forceRecreate) {
                        rvAdapter = FavorAdapter(requireActivity(), this@SCVideoFavorFragment)
                        rvAdapter?.addLoadStateListener {
                            updateLoadingVisibility(it)
                        }
                    }
                    rvAdapter?.submitData(pagingData)
                }
            }
        }
    }

    fun subscribeToPages() {
        Observable
            .create<String> {
                // Emits nothing, so only onComplete matters; it runs on the main thread after a
                // 100 ms pause on the io scheduler.
                Thread.sleep(100)
                it.onComplete()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(t: String) {
                }

                override fun onComplete() {
                    // A null adapter yields a null itemCount, which is not 0, so that case takes
                    // the cross-fade branch.
                    if (rvAdapter?.itemCount == 0) {
                        loadStateAdapter
                            .bindState(
                                1,
                                clLoading,
                                ::onRetryButtonClicked
                            )
                        loadingBinder.showAndHide(clLoading, rvBase)
                    } else {
                        loadingBinder.crossFade(150, 300, clLoading, rvBase)
                    }
                }
            })
    }

    companion object {
        fun newInstance(): SCVideoFavorFragment = SCVideoFavorFragment()
    }

}
