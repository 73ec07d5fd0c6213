/*
 * Supplies the Me tab with its fixed row list and with a flag saying whether to show an
 * account-binding prompt. getEntities builds the six rows on the first call and then returns the
 * same cached list. loadConfig asks ApiClient for the binding. When the prompt should appear, it
 * stores the binding's preferences in config, and in every case it posts the decision to
 * loadingLiveData. Observers should read config only after a true value arrives.
 */
package app.main.me.page.tab.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.account.AccountManager
import app.net.call.ApiClient
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.main.me.ColorIds
import app.main.me.DrawableIds2
import app.main.me.page.tab.me.entity.MeEntity
import app.remote.model.DetailedItem
import app.remote.model.Preferences

class MeViewModel : ViewModel() {

    private val loadingState = MutableLiveData<Boolean>()
    /**
     * This exposes the same instance as loadingState, not a copy.
     */
    val loadingLiveData: MutableLiveData<Boolean> = loadingState

    private val entities: MutableList<MeEntity> = mutableListOf()
    var config: Preferences? = null
        private set

    fun getEntities(): List<MeEntity> {
        // The list is built only once per view model, so titles are translated at the first call
        // and not again.
        if (entities.isNotEmpty()) return entities

        // The first two rows keep the default type 0 and render as cards, and the other four set
        // type 1 and render as list rows; itemName numbers them 0 to 5.
        entities.add(MeEntity(itemName = 0, cardViewBg = ColorIds.meCardBgFirst, itemImg = DrawableIds2.cardImageFirst, itemTitle = AppInitializer.getTranslatedString(60163), itemTitleColor = ColorIds.meCardTitleFirst, itemArrow = DrawableIds2.cardArrowFirst))
        entities.add(MeEntity(itemName = 1, cardViewBg = ColorIds.meCardBgSecond, itemImg = DrawableIds2.cardImageSecond, itemTitle = AppInitializer.getTranslatedString(60413), itemTitleColor = ColorIds.meCardTitleSecond, itemArrow = DrawableIds2.cardArrowSecond))
        entities.add(MeEntity(itemName = 2, type = 1, itemImg = DrawableIds2.listIconFirst, itemTitle = AppInitializer.getTranslatedString(60340)))
        entities.add(MeEntity(itemName = 3, type = 1, itemImg = DrawableIds2.listIconSecond, itemTitle = AppInitializer.getTranslatedString(60414)))
        entities.add(MeEntity(itemName = 4, type = 1, itemImg = DrawableIds2.listIconThird, itemTitle = AppInitializer.getTranslatedString(60420)))
        entities.add(MeEntity(itemName = 5, type = 1, itemImg = DrawableIds2.listIconFourth, itemTitle = AppInitializer.getTranslatedString(60379)))
        return entities
    }

    fun loadConfig() {
        ApiClient.fetchAccountBinding { result ->
            var show = false
            if (result.isSuccess && result.data != null) {
                val sessionCount = SessionManager.getInstance().sessionCount
                // The prompt shows only when the binding is visible and the session count is still
                // below the offer's start count (priority); for example, 3 shows on counts 0 to 2.
                if (result.data?.visible == true && sessionCount < result.data?.preferences!!.priority) {
                    config = result.data!!.preferences
                    show = true
                }
            }
            // postValue lets the callback deliver from any thread. On failure, missing data or a
            // hidden binding it posts false and leaves config unchanged.
            loadingState.postValue(show)
        }
    }

    fun getUser(): DetailedItem? {
        return AccountManager.getInstance().getUser()
    }
}
