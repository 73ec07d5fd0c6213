/*
 * A singleton that collects DataManager instances by integer key and drives their start-up. setup
 * does nothing until AppHelper reports it is initialized; it then calls onAppStart on three fixed
 * listeners and fills the key map. initAll later initializes registered managers in the order that
 * ModuleIdProvider lists ids. Calling initAll before setup or register reaches no manager.
 */
package app.data.manager

import app.attribution.AdIdProvider
import app.attribution.ReferrerTracker
import app.base.AppHelper
import app.base.BaseApplication
import app.core.resources.module.ModuleIdProvider
import app.data.account.AccountManager
import app.module.lifecycle2.ModuleRegistry
import app.session2.SessionManager

class DataManagerRegistry {

    /**
     * Built when the registry is constructed, so creating the registry also obtains these three
     * singletons.
     */
    private val managers: List<AppStartListener> = listOf(
        AccountManager.getInstance(),
        ReferrerTracker.getInstance(),
        AdIdProvider.getInstance()
    )
    private val dataManagers = mutableMapOf<Int, DataManager>()

    companion object {
        private val instance = DataManagerRegistry()
        fun getInstance(): DataManagerRegistry {
            return instance
        }
    }

    fun <T : DataManager> register(dataManager: T) {
        val key = dataManager.getKey()
        // The first registration for a key wins, and later ones with the same key are ignored.
        if (dataManagers.containsKey(key)) {
            return
        }
        dataManagers[key] = dataManager
    }

    fun initAll() {
        ModuleIdProvider.moduleIds().forEach { id ->
            if (dataManagers.containsKey(id)) {
                val dataManager = dataManagers[id]
                dataManager?.initialize(getAppContext())
            }
        }
    }

    fun getAppContext(): BaseApplication {
        return AppHelper.getInstance().app
    }

    fun setup(baseContext: AppHelper) {
        if (!baseContext.isInitialized()) {
            return
        }
        managers.forEach {
            it.onAppStart(getAppContext())
        }
        // Unlike register, direct assignment overwrites any existing entry with the same key.
        dataManagers[AccountManager.getInstance().getKey()] = AccountManager.getInstance()
        dataManagers[ModuleRegistry.getInstance().getKey()] = ModuleRegistry.getInstance()
        dataManagers[ReferrerTracker.getInstance().getKey()] = ReferrerTracker.getInstance()
        dataManagers[AdIdProvider.getInstance().getKey()] = AdIdProvider.getInstance()
        dataManagers[SessionManager.getInstance().getKey()] = SessionManager.getInstance()
    }

}
