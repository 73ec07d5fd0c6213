/*
 * PropsRepository turns PropsManager and ApiClient callbacks into simple results for the view
 * model. loadPropsList maps the store's records into PropsEntity values and wraps them in a
 * PropsShowState whose code is -1 for failure, 0 for data and 1 for none. buyProps and checkCanUse
 * reduce responses to a Response<Boolean> or a plain Boolean.
 */
package app.modules.wallet.props.data

import app.session3.SessionManager
import app.net.call.ApiClient
import app.net.call.result.Response
import app.modules.wallet.DimenIds
import app.store.PropsRepository as PropsManager
import app.props.model.PropsEntity
import app.props.model.PropsShowState

class PropsRepository {

    fun loadPropsList(result: (PropsShowState) -> Unit) {
        PropsManager.getInstance().load { it ->
            result(
                if (it.isSuccess) {
                    // The host comes from the response's title, or from an empty string when data
                    // is null. It is prepended to each record's appVersion to build the icon URL.
                    val host = SessionManager.resolveHost(it.data?.title ?: "")
                    val dataSet = it.data ?: arrayListOf()
                    // An empty list gives state 1. Any other list gives state 0, even when
                    // isValidType rejects every record, because takeIf returns null and mapNotNull
                    // drops it. For example, three records with one rejected give state 0 with two
                    // entities.
                    if (dataSet.isEmpty()) PropsShowState(1, arrayListOf()) else PropsShowState(0, dataSet.mapNotNull { d ->
                        PropsEntity(
                            d.model ?: "",
                            d.model ?: "",
                            d.sdkVersion,
                            host + d.appVersion,
                            DimenIds.propsIcon,
                            d.locale ?: "",
                            d.screenWidth,
                            d.screenHeight,
                            d.tabletMode
                        ).takeIf { PropsManager.getInstance().isValidType(d.sdkVersion) }
                    })
                } else PropsShowState(-1, arrayListOf())
            )
        }
    }

    fun buyProps(goodsId: String, result: (Response<Boolean>) -> Unit) {
        // The detail payload is dropped and only success is kept. A failure carries its error
        // across.
        ApiClient.fetchGoodsDetail(goodsId) { result(if (it.isSuccess) Response(true, true, null) else Response(false, null, it.error)) }
    }

    fun checkCanUse(result: (Boolean) -> Unit) {
        // Only the success flag reaches the callback; the settings payload is ignored.
        ApiClient.fetchSettings { result(it.isSuccess) }
    }
}
