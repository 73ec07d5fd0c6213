package kl.smxb.m_manga

import app.base.BaseApplication
import app.data.prefs.PreferenceStore
import app.module.store.StoreModule

/**
 * BaseApplication for the manga tests. StoreModule is a process-wide singleton that outlives
 * Robolectric's per-test application, and every store and key name is the empty (hidden) string,
 * so a value another test left there can break BaseApplication.onCreate; the stores are dropped
 * first and rebuilt on this application.
 */
class FreshStoresApp : BaseApplication() {
    override fun onCreate() {
        val stores = StoreModule.getInstance()
        for (field in StoreModule::class.java.declaredFields) {
            if (field.type == PreferenceStore::class.java) {
                field.isAccessible = true
                field.set(stores, null)
            }
        }
        super.onCreate()
    }
}
