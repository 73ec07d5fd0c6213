/*
 * Holds a game detail screen's inputs and starts its fetch: setData stores dataUrl URL-decoded and
 * actionUrl as given, and load passes actionUrl to ApiClient.fetchGameInfo. Call setData first, or
 * load sees an empty actionUrl and returns.
 */
package app.game.detail

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.net.call.ApiClient
import app.net.call.result.Response
import sdk.model.data.common.EventInfo
import java.net.URLDecoder

class GameDetailViewModel : ViewModel() {

    /**
     * 是否加载中
     */
    var isLoading: Boolean = false

    var dataUrl: String = ""
        private set
    private var actionUrl: String = ""

    fun setData(dataUrl: String?, actionUrl: String?, refer: Int) {
        this.dataUrl = if (dataUrl == null) "" else URLDecoder.decode(dataUrl)
        this.actionUrl = actionUrl ?: ""
    }

    fun load() {
        if (TextUtils.isEmpty(this.actionUrl)) return

        ApiClient.fetchGameInfo(
            this.actionUrl,
            NoOpCallback
        )

    }

    /**
     * Accepts every response and discards it, so nothing is stored.
     */
    private object NoOpCallback : (Response<EventInfo>) -> Unit {
        override fun invoke(resp: Response<EventInfo>) {}
    }}
