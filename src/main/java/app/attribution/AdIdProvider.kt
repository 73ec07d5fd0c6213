/*
 * Resolves the device advertising id off the main thread: the id stored in the app's secondary
 * settings wins, and only if none is stored and no saved flag is set does it query
 * AdvertisingIdClient. When it queries, it writes back the id (if non-empty) and the flag. State
 * lives in the single shared instance, so callers read advertisingId, isAdIdAvailable and
 * isAdIdSaved after fetchAdvertisingId returns. initialize and onAppStart do nothing here.
 */
package app.attribution

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.data.manager.AppStartListener
import app.data.manager.DataManager
import app.log.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdIdProvider : DataManager, AppStartListener {
    /**
     * Nullable because both loadSavedAdId and the queried id can yield null.
     */
    var advertisingId: String? = ""
        private set
    var isAdIdAvailable: Boolean = false
        private set
    var isAdIdSaved: Boolean = false
        private set

    override fun initialize(context: Context) {}

    override fun onAppStart(context: Context) {}

    override fun getKey(): Int {
        return 5
    }

    @Throws(IllegalStateException::class)
    fun fetchAdvertisingId(ctx: Context) {
        // A main-thread call throws at once, since getAdvertisingIdInfo below is a blocking call.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw IllegalStateException()
        } else {
            try {
                advertisingId = loadSavedAdId(ctx)
                isAdIdSaved = hasSavedFlag(ctx)
                if (!TextUtils.isEmpty(advertisingId)) {
                    isAdIdAvailable = true
                    return
                }
                // A set saved flag with no stored id ends the call here, without a new query.
                if (isAdIdSaved) return
                // If this throws, markSaved is skipped, so the next call queries again.
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx)
                advertisingId = adInfo.id
                if (!TextUtils.isEmpty(advertisingId)) {
                    isAdIdAvailable = true
                    saveAdId(ctx, advertisingId!!)
                }
                // The flag is set even when the queried id is empty, so later calls stop at the
                // saved-flag check and never query again.
                markSaved(ctx)
            } catch (e: Exception) {
                // Any failure is logged and swallowed, including a failed cast of
                // applicationContext to BaseApplication. Fields already assigned keep their
                // values.
                Logger.logException(e)
            }
            return
        }
    }

    fun hasSavedFlag(ctx: Context): Boolean {
        val inst = (ctx.applicationContext as BaseApplication).settingsSecondary
        return inst.getBoolean(AppInitializer.getTranslatedString(0x7555), false)
    }

    fun markSaved(ctx: Context) {
        isAdIdSaved = true
        val store = (ctx.applicationContext as BaseApplication).settingsSecondary
        store.putBoolean(AppInitializer.getTranslatedString(0x7555), true)
    }

    fun loadSavedAdId(ctx: Context): String? {
        val inst = (ctx.applicationContext as BaseApplication).settingsSecondary
        return inst.getString(AppInitializer.getTranslatedString(0x7554), "")
    }

    fun saveAdId(ctx: Context, value: String) {
        val storeB = (ctx.applicationContext as BaseApplication).settingsSecondary
        storeB.putString(AppInitializer.getTranslatedString(0x7554), value)
    }

    companion object {
        @JvmField val instance = AdIdProvider()
        @JvmStatic fun getInstance() = instance
    }
}
