/*
 * Shows the user's favorites as a paged list on a ViewPager2 page. It collects PagingData from the
 * activity-scoped SharedFavorViewModel and submits it to a FavorAdapter, which the base fragment
 * hosts as its RecyclerView content. onViewCreated starts the first collection and watches
 * loginState. A member login, or any resume while the account is a member, triggers a reload. A
 * resume also rebuilds the adapter.
 */
package kl.smxb.m_me.ui.fragment.favor

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.data.account.AccountManager
import app.favor.adapter.FavorAdapter
import kl.smxb.m_me.favor.viewmodel.FavorViewModel
import app.comic.me.viewmodel.favor.SharedFavorViewModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kl.smxb.m_me.ui.fragment.BaseVp2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SCComicFavorFragment : BaseVp2Fragment(), FavorAdapter.AdapterListener {

    private val favorViewModelLazy by lazy {
        ViewModelProvider(requireActivity()).get(SharedFavorViewModel::class.java)
    }
    val pagingViewModel: FavorViewModel by activityViewModels()

    private val viewModel: SharedFavorViewModel
        get() = favorViewModelLazy

    private var adapter: FavorAdapter? = null //收藏分页适配器

    private var pageJob: Job? = null

    companion object {
        fun newInstance(): SCComicFavorFragment {
            return SCComicFavorFragment()
        }
    }

    override fun onViewCreated(rootView: View) {
        //会员状态变化监听
        viewModel.loginState.observe(this) { isMember ->
            if (isMember) {
                onVisible()
                adapter?.setCheckBoxState(this)
                loadPagesWithRetry()
            }
        }

        //加载收藏页数据
        initPageData(false)
    }

    //初始化分页适配器
    private fun setupAdapter(isNull: Boolean) {
        // A fresh adapter gets its own load-state listener, so select mode and the loading views
        // keep following whichever adapter is current.
        if (adapter == null || isNull) {
            //加载适配器
            adapter = FavorAdapter(requireActivity(), this)
            adapter!!.addLoadStateListener { loadStates ->
                adapter!!.setSelectMode(viewModel.isSelectMode)
                updateLoadingVisibility(loadStates)
            }
        }

    }

    // 加载首页数据
    private fun initPageData(isAdapterNull: Boolean) {
        //订阅数据
        val pageFlow = viewModel.getPages()
        //获取数据
        pageJob?.cancel()
        // The previous job is cancelled first, so only one collector submits to the adapter. If
        // getPages returns null, nothing is collected and no adapter is created.
        pageJob = lifecycleScope.launch {
            withContext(Dispatchers.Main.immediate) {
                pageFlow?.collect {
                    // This runs for every emitted page set before it is submitted. When
                    // isAdapterNull is true, each emission builds a new adapter.
                    setupAdapter(isAdapterNull)

                    adapter!!.submitData(it)
                }
            }
        }
    }

    // 短暂延迟后，根据是否有数据显示空提示或关闭 Loading 视图
    private fun loadPagesWithRetry() {
        // Emits no items. It only completes after sleeping 100 ms on an io thread, and onComplete
        // then runs on the main thread once the adapter has had time to receive items.
        Observable.create { emitter: ObservableEmitter<String> ->
            Thread.sleep(100)
            emitter.onComplete() // 发出完成信号，不带任何数据
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    // Deliberately left empty
                }

                override fun onNext(value: String) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    // A null adapter makes this comparison false, so the list is cross-faded in
                    // rather than the empty prompt shown.
                    if (adapter?.itemCount == 0) {
                        loadStateAdapter.bindState(1, clLoading, ::onRetryButtonClicked)
                        loadingBinder.showAndHide(clLoading, rvBase) //没有数据，显示空提示
                    } else {
                        loadingBinder.crossFade(150, 300, clLoading, rvBase)
                    }
                }
            })
    }

    override fun onResumeAgain() {
        super.onResumeAgain()

        // Only members reload. Passing true forces a new adapter, and state 2 is bound to
        // clLoading before it is shown.
        if (AccountManager.getInstance().isMember) {
            initPageData(true)

            loadStateAdapter.bindState(2, clLoading, ::onRetryButtonClicked)
            loadingBinder.show(clLoading) //展示loading显示中
        }
    }

    /**
     * This is an unchecked cast of the nullable adapter field to whatever holder type the caller
     * asks for.
     */
    override fun <VH : RecyclerView.ViewHolder> getRVContentAdapter(): RecyclerView.Adapter<VH> {
        @Suppress("UNCHECKED_CAST")
        return adapter as RecyclerView.Adapter<VH>
    }

}
