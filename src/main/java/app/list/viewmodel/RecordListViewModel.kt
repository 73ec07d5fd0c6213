/*
 * Exposes video purchase records as a paged Flow whose first load sets loadingState through the
 * LoadListener callback. pagedData stays unset, and throws on access, until createPagedFlow is
 * called.
 */
package app.list.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.common.livedata.MutableLiveData2
import app.entity.VideoPurchaseRecordEntity
import app.purchase.VideoPurchaseRecordDataSource
import kotlinx.coroutines.flow.Flow

class RecordListViewModel: ViewModel(), VideoPurchaseRecordDataSource.LoadListener {

    private val mutableLoading: MutableLiveData2<Boolean> = MutableLiveData2()
    val loadingState: MutableLiveData2<Boolean> = mutableLoading

    private lateinit var dataSource: VideoPurchaseRecordDataSource
    lateinit var pagedData: Flow<PagingData<VideoPurchaseRecordEntity>>

    override fun onFirstLoad(loading: Boolean) {
        mutableLoading.postValue(loading)
    }

    fun createPagedFlow(): Flow<PagingData<VideoPurchaseRecordEntity>> {
        // Page size, initial load and prefetch distance are all 20, with no placeholders. Once the
        // first 20 rows are loaded, every row lies within 20 of the end, so the next page is
        // fetched as soon as the first one appears.
        pagedData = Pager(
            PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                prefetchDistance = 20,
                initialLoadSize = 20
            )
        ) {
            VideoPurchaseRecordDataSource(this).also { dataSource = it }
        }.flow
            .cachedIn(viewModelScope)
        return pagedData
    }

}
