/*
 * PropsViewModel holds the props screen state. It loads entries through PropsRepository into
 * propsList and publishes the state code on dataState. It remembers the chosen prop with its
 * index, and useSelectedProp needs selectProp to have been called first. Results reach the
 * LiveData fields through postValue, so the repository callbacks may arrive on any thread.
 */
package app.props.viewmodel

import androidx.lifecycle.ViewModel
import app.auth.login.SocialLoginView
import app.module.ModuleManager
import app.modules.wallet.props.data.PropsRepository
import app.props.model.PropsEntity
import app.common.livedata.MutableLiveData2

class PropsViewModel : ViewModel() {

    //选中道具
    private var selectedProp: Pair<Int, PropsEntity>? = null

    fun selectProp(index: Int, data: PropsEntity) {
        selectedProp = Pair(index, data)
    }

    fun clearSelection() {
        selectedProp = null
    }

    /**
     * With no selection this returns 0, which matches a selection at index 0.
     */
    fun getSelectedCount() = selectedProp?.first ?: 0

    fun getSelectedProp(): PropsEntity? = selectedProp?.second

    //数据加载过程中返回状态
    val dataState = MutableLiveData2<Int>()

    //使用状态
    val useResult = MutableLiveData2<Int>()

    //这个参数，判断是否可用
    val checkResult = MutableLiveData2<Boolean>()

    private val repository = PropsRepository()

    val propsList: MutableList<PropsEntity> = mutableListOf()

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
    fun isServiceUnavailable(): Boolean {
        // This is true when the SocialLoginView module reports that it is not registered.
        // getModule may throw the declared exceptions.
        return !ModuleManager.getInstance().getModule(SocialLoginView::class.java).isRegistered()
    }

    fun isSelectedTypeTwo(): Boolean {
        return getSelectedProp()?.propsType == 2
    }

    /**
     *  加载Props数据列表
     */
    fun loadProps() {
        repository.loadPropsList { propsState ->
            if (propsState.dataState == 0) {
                // Only state 0 adds entries, but every state code is still posted.
                propsList.addAll(propsState.dataSet)
            }
            dataState.postValue(propsState.dataState)
        }
    }

    fun useSelectedProp() {
        // With no selection, no request is made and useResult is not posted.
        getSelectedProp()?.let {
            repository.buyProps(it.propsId) { buyState ->
                if (buyState.isSuccess) {
                    //使用成功
                    useResult.postValue(1)
                } else {
                    // Success posts 1. A failure posts the error's httpOrServerType, or 0 when
                    // there is no error.
                    useResult.postValue(buyState.error?.httpOrServerType ?: 0)
                }
            }
        }
    }

    fun checkCanUse() {
        repository.checkCanUse { checkResult.postValue(it) }
    }

    fun hasLowCount(index: Int): Boolean {
        // index must be inside propsList or the lookup throws. A count of 0 or 1 returns true.
        val entity = propsList[index]
        return entity.propsCount <= 1
    }
}
