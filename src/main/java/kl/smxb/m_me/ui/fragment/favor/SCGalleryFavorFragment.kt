/*
 * Shows a paged favorites list for a pager page, using the activity-scoped SharedViewModel and
 * FavorViewModel. Each PagingData the shared view model emits builds a fresh FavorAdapter, which
 * then drives the loading indicator. When the refresh flag turns true, a short background delay
 * runs, then the loading panel is chosen by whether the current adapter has items. createAdapter
 * reads the lateinit adapter, so it must only run after the collector has assigned one.
 */
package kl.smxb.m_me.ui.fragment.favor

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.favor.adapter.FavorAdapter
import kl.smxb.m_me.favor.viewmodel.FavorViewModel
import app.feature.me.viewmodel.favor.SharedViewModel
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

class SCGalleryFavorFragment : BaseVp2Fragment(), FavorAdapter.AdapterListener{
    /**
     * Replaced on every PagingData emission, so createAdapter and loadFavorites see whichever
     * instance was built last.
     */
    private lateinit var SCFavorListAdapter: FavorAdapter
    private val sharedViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
    }
    private val favorViewModel by activityViewModels<FavorViewModel>()
    override fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> {
        // Registers this fragment as the adapter's listener each time the base class asks for the
        // adapter.
        SCFavorListAdapter.setCheckBoxState(this)
        return SCFavorListAdapter as RecyclerView.Adapter<VH>
    }

    override fun onViewCreated(view: View) {
        //刷新数据
        sharedViewModel.refreshFlag.observe(this){ refresh->
            onRefreshFlagChanged(refresh)
        }
        val pagingData = sharedViewModel.pagingData
        lifecycleScope.launch {
            // Main.immediate keeps adapter creation and submitData on the main thread.
            withContext(Dispatchers.Main.immediate) {
                //每次收到新的 PagingData 都重新创建适配器
                pagingData?.collect {
                    SCFavorListAdapter = FavorAdapter(requireActivity(),this@SCGalleryFavorFragment)
                    SCFavorListAdapter.addLoadStateListener { loadStates->
                        updateLoadingVisibility(loadStates)
                    }
                    SCFavorListAdapter.submitData(it)
                }
            }
        }
    }

    private fun onRefreshFlagChanged(refresh: Boolean) {
        // A false flag is ignored.
        if (refresh){
            onVisible()
            loadFavorites()
        }
    }

    private fun loadFavorites(){
        // Emits no items, only completion after about 100 ms, so onComplete is the only callback
        // that does work.
        Observable.create<String> { emitter ->
            //模拟执行一个耗时操作
            Thread.sleep(100)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())//上游工作线程
            .observeOn(AndroidSchedulers.mainThread())//下游UI线程
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: String) {}
                override fun onError(e: Throwable) {}
                override fun onComplete() {
                    // With an empty favorites list, itemCount is 0, and the retry branch runs.
                    val isAdapterEmpty = SCFavorListAdapter.itemCount == 0
                    if (isAdapterEmpty){
                        loadStateAdapter.bindState(1,clLoading,::onRetryButtonClicked)
                        loadingBinder.showAndHide(clLoading, rvBase)
                    }else{
                        loadingBinder.crossFade(150,300,clLoading, rvBase)
                    }
                }
            })
    }

}
