/*
 * Turns comic purchase records into a paged Flow and forwards the data source's first-load flag to
 * loadingState. createPagedFlow must run before pagedData is read, or the lateinit property
 * throws.
 */
package app.list.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.common.livedata.MutableLiveData2
import app.entity.ComicPurchaseRecordEntity
import app.purchase.ComicPurchaseRecordDataSource
import kotlinx.coroutines.flow.Flow

class OrderListViewModel : ViewModel(), ComicPurchaseRecordDataSource.LoadListener {

    private val mutableLoading: MutableLiveData2<Boolean> = MutableLiveData2()
    val loadingState: MutableLiveData2<Boolean> = mutableLoading

    private lateinit var dataSource: ComicPurchaseRecordDataSource
    lateinit var pagedData: Flow<PagingData<ComicPurchaseRecordEntity>>

    override fun onFirstLoad(loading: Boolean) {
        mutableLoading.postValue(loading)
    }

    fun createPagedFlow(): Flow<PagingData<ComicPurchaseRecordEntity>> {
        pagedData = Pager(
            PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                prefetchDistance = 20,
                initialLoadSize = 20
            )
        ) {
            // Paging calls this factory for every new load generation, so each refresh gets a
            // fresh source that reports to this view model, and dataSource keeps the latest one.
            ComicPurchaseRecordDataSource(this).also { dataSource = it }
        }.flow
            .cachedIn(viewModelScope)
        return pagedData
    }
}
