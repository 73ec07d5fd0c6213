package kl.smxb

import app.base.AppHelper
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.module.store.StoreModule

/**
 * The app's BaseApplication for screen tests. Robolectric keeps the app's singletons between tests,
 * and the preference stores share one file and key while their names are hidden strings (""), so a
 * Long that an earlier test's screen stored there is what BaseApplication.restoreFlag would read as
 * its Boolean flag at this start: drop it first.
 */
class FreshStartApplication : BaseApplication() {
    override fun onCreate() {
        if (AppHelper.getInstance().isInitialized()) {
            StoreModule.getInstance().getServerStore().remove(AppInitializer.getTranslatedString(30030))
        }
        super.onCreate()
    }
}
