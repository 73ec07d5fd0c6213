/*
 * Hosts the paged points-mall records for the screen: a Pager builds a new PointsMallRecordsSource
 * for each generation, and its flow is cached in viewModelScope. This view model registers itself
 * as the source's TapCallback and forwards the first-page emptiness flag to the loading holder.
 */
package xshop.pointsmall.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import h.o.a.a.a.b
import app.core.services_wallet.xshop.gpm.dialog.bean.PointsMallItem
import xshop.pointsmall.data.PointsMallRecordsSource

class PointsMallViewModel : androidx.lifecycle.ViewModel(), PointsMallRecordsSource.TapCallback<PointsMallItem> {

    private val _loading = b<Boolean>()
    val loading: b<Boolean> = _loading

    val pagingFlow =
        Pager(config = PagingConfig(20, 20, false, 20)) { PointsMallRecordsSource(this@PointsMallViewModel) }.flow
            .cachedIn(viewModelScope)

    /**
     * Posts the flag exactly as the source passed it, so the posted value follows that source's
     * first-page rule.
     */
    override fun onEmptyChanged(empty: Boolean) {
        _loading.postValue(empty)
    }
}
