package app.login.viewmodel

import app.core.resources.AppInitializer
import app.login.adapter.item.LoginItemEntity
import app.login.base.BaseLoginViewModel
import app.login.res.DrawableIds
import app.session2.SessionManager

class LoginViewModel : BaseLoginViewModel() {

    var firstId = 0
    val secondId = 1
    val thirdId = 2

    private val items: MutableList<LoginItemEntity> = mutableListOf()

    /**
     * The same list is cleared and refilled on each call. A list returned earlier changes too. Ids
     * are fixed, not positions: without the second entry the ids are 0 and 2.
     */
    fun buildItems(): List<LoginItemEntity> {
        if (items.isNotEmpty()) {
            items.clear()
        }
        items.add(LoginItemEntity(firstId, DrawableIds.primaryLoginIcon, AppInitializer.translatedString(60522)))
        // The second entry appears only when the session reports hasTypeTwo.
        if (SessionManager.getInstance().hasTypeTwo()) {
            items.add(LoginItemEntity(secondId, DrawableIds.optionalLoginIcon, AppInitializer.translatedString(60523)))
        }
        items.add(LoginItemEntity(thirdId, DrawableIds.extraLoginIcon, AppInitializer.translatedString(60524)))
        return items
    }
}
