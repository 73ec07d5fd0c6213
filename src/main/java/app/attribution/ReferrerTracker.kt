/*
 * Collects install attribution and deep-link data from AppsFlyer, Adjust and Facebook deferred app
 * links into one shared instance, then persists and reports what it finds. init2 must run first.
 * It stores the PreferenceStore that recordStore reads, starts each SDK and restores the encrypted
 * referrer map from secondary settings. SDK callbacks then fill conversionJson, attributionJson
 * and the deep-link fields. They also set the completion flags that checkAttribution and
 * shouldSkipTracking read, and write URL-encoded copies to the store. Referrer entries flow
 * through saveReferrer or recordDeeplink, which update the in-memory map, rewrite its encrypted
 * copy and send an analytics event.
 */
package app.attribution

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.facebook.applinks.AppLinkData

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.net.URLEncoder

import app.base.AppHelper
import app.base.BaseApplication
import app.auth.login.SocialLoginView
import app.core.CrashHandler
import app.core.resources.AppInitializer.getTranslatedString
import app.data.account.AccountManager
import app.data.manager.AppStartListener
import app.data.manager.DataManager
import app.data.prefs.PreferenceStore
import app.log.Logger
import app.module.ModuleManager
import app.module.lifecycle2.SessionClock
import app.session2.SessionManager
import app.shared.viewmodel.AnalyticsTracker
import app.util.SecureCipher

import tools.attribution.preset.AttributionPreset

import kl.smxb.base.userdata.referrers.ReferrerBean

import kotlin.random.Random

import org.json.JSONObject

/**
 * Implements the SDK listener interfaces itself, so the single instance is registered directly as
 * each SDK's callback; getKey returns 4 for the DataManager interface.
 */
class ReferrerTracker : AppsFlyerConversionListener, DeepLinkListener, OnAttributionChangedListener, OnDeeplinkResponseListener, AppStartListener, DataManager {
    /**
     * Wall-clock time taken in initAdjust; onAttributionChanged subtracts it from attributionTime
     * to report how long attribution took, so it stays 0 if initAdjust never ran.
     */
    private var startTime: Long = 0
    private var attributionTime: Long = 0
    private var preferenceStore: PreferenceStore? = null
    /**
     * Set only after handleDeepLinkResult has recorded a FOUND deep link; initialize clears
     * neither this nor deeplinkResolved.
     */
    private var deeplinkHandled: Boolean = false
    var hasAttributionData: Boolean = false
    private var attributionChanged: Boolean = false
    private var deeplinkResolved: Boolean = false
    /**
     * True once conversion data has succeeded or failed, or once AppsFlyer init has thrown;
     * together with deeplinkResolved it makes shouldSkipTracking return true.
     */
    private var conversionDone: Boolean = false
    private var pendingUri: Uri? = null
    private var referrer: ReferrerBean? = null
    /**
     * Counts onConversionDataSuccess calls and is sent with each conversion event, so a repeated
     * delivery shows as 2, 3 and so on.
     */
    private var conversionCount = 0
    private var deepLinkUrl: String = ""
    var conversionJson: String = ""
    private var attributionJson: String = ""
    private var mediaSource: String? = ""
    private var campaign: String? = ""
    private var adGroup: String? = ""
    /**
     * Stays -1 until setAttributionInfo, saveReferrer or recordDeeplink assigns a code;
     * handleFetchedAppLink passes 3 and handleDeepLinkResult passes 4.
     */
    var referrerType: Int = -1
    var storedReferrer: String? = ""
    var referrerLink: String? = ""
    var contentType: String? = ""
    var contentId: String? = ""
    var sourceUrl: String? = ""
    /**
     * Referrer entries keyed by content id; a repeated id replaces the earlier entry, and the
     * whole map is re-encrypted and saved on every change.
     */
    val referrers: MutableMap<String, ReferrerBean> = mutableMapOf()

    /**
     * Runs in the Facebook deferred-link callback, and null data does nothing. Each of the four
     * query parameters falls back to "-1" when absent. The event carries the URL-encoded target
     * URI and type 3. The saved bean's first argument is tracker.adGroup, or "0" from
     * defaultReferrerType when adGroup is null.
     */
    private fun handleFetchedAppLink(
        tracker: ReferrerTracker,
        application: BaseApplication,
        data: AppLinkData?,
    ) {
        data?.let {
            val result = URLEncoder.encode("${it.targetUri}").toString()
            val elapsedTime: Long = System.currentTimeMillis() - SessionClock.getInstance().startWallTime
            val campaign = it.targetUri?.getQueryParameter(getTranslatedString(30335)) ?: "-1"
            val adset = it.targetUri?.getQueryParameter(getTranslatedString(30336)) ?: "-1"
            val adName = it.targetUri?.getQueryParameter(getTranslatedString(30337)) ?: "-1"
            val sourceSite = it.targetUri?.getQueryParameter(getTranslatedString(30338)) ?: "-1"
            val params = Bundle()
            params.putString(getTranslatedString(30323), campaign)
            params.putString(getTranslatedString(30324), adset)
            params.putString(getTranslatedString(30325), adName)
            params.putString(getTranslatedString(30326), sourceSite)
            params.putString(getTranslatedString(30322), result)
            params.putInt(getTranslatedString(30298), 3)
            params.putLong(getTranslatedString(30306), elapsedTime)
            AnalyticsTracker.track(AppHelper.getInstance().app, getTranslatedString(30249), params)

            val contentType = ("${tracker.defaultReferrerType()}")
            val contentId = tracker.adGroup ?: contentType

            // True when no account id is set; the let block only passes the value through.
            val isLoginReferrer = TextUtils.isEmpty(AccountManager.getInstance().accountId).let { isEmpty ->
                return@let isEmpty
            }
            // Code 3 is neither 0 nor 1, so saveReferrer also fires logReferrerEvent.
            tracker.saveReferrer(
                application,
                ReferrerBean(contentId, adset, campaign, adName, sourceSite, System.currentTimeMillis(), isLoginReferrer, "", "", ""),
                3
            )
        }
    }

    /**
     * Empty input is returned unencoded; anything else goes through URLEncoder, so stored JSON
     * such as {"a":1} is saved as %7B%22a%22%3A1%7D.
     */
    private fun urlEncode(value: String): String =
        if (TextUtils.isEmpty(value)) value else URLEncoder.encode(value)

    /**
     * Sends the fields set by setAttributionInfo plus referrerType; codes 0 and 1 send nothing,
     * and any exception while building or sending is dropped.
     */
    private fun logReferrerEvent(type: Int) {
        if (type != 0 && type != 1) {
            try {
                val span = System.currentTimeMillis() - SessionClock.getInstance().startWallTime
                val campaignEncoded = URLEncoder.encode(mediaSource.orEmpty()).toString()
                val sourceSiteEncoded = URLEncoder.encode(campaign.orEmpty()).toString()
                val adNameEncoded = URLEncoder.encode(adGroup.orEmpty()).toString()
                val bundle = Bundle()
                bundle.putString(getTranslatedString(30323), campaignEncoded)
                bundle.putString(getTranslatedString(30324), sourceSiteEncoded)
                bundle.putString(getTranslatedString(30322), adNameEncoded)
                bundle.putInt(getTranslatedString(30298), referrerType)
                bundle.putLong(getTranslatedString(30306), span)
                AnalyticsTracker.track(AppHelper.getInstance().app, getTranslatedString(30242), bundle)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Writes the value under its own settings key so loadStoredReferrer can read it back later; a
     * null value throws at !! and is only logged.
     */
    private fun saveStoredReferrer(value: String?) {
        try {
            AppHelper.getInstance().app.settingsSecondary.putString(getTranslatedString(30107), value!!)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Records a FOUND deep link. adName becomes contentId with content type "0". The entry is then
     * stored, the map re-saved, an event sent, and sourceUrl passed to the SocialLoginView
     * module's showError.
     */
    fun recordDeeplink(primary: String?, campaign: String?, adName: String?, sourceSite: String?, storedRef: String?, type: Int) {
        setContent("0", adName ?: "")
        referrerLink = ""
        sourceUrl = sourceSite
        referrerType = type
        storedReferrer = storedRef

        // The entry is built from the contentId and contentType just set by setContent, with
        // primary and storedRef as its last two values.
        val bean = ReferrerBean("", this.contentId, contentType, "", "", System.currentTimeMillis(), false, "", primary, storedRef)
        referrers[bean.contentId] = bean

        try {
            val payload = Gson().toJson(referrers)
            // Encrypts the JSON, then Base64-encodes it with flag 2 (NO_WRAP), the same form that
            // restoreReferrers decodes.
            val encoded = Base64.encodeToString(SecureCipher.getInstance().encrypt(payload).encodeToByteArray(), 2)
            AppHelper.getInstance().app.settingsSecondary.putString(getTranslatedString(30102), encoded)

            // Only a non-empty value overwrites the saved stored-referrer setting, so an empty one
            // keeps the previous value.
            if (!TextUtils.isEmpty(storedReferrer)) {
                saveStoredReferrer(storedReferrer)
            }
        } catch (e: Exception) {
            // A persist failure is reported as an analytics event carrying the crash report
            // instead of being rethrown, so the event below still goes out.
            val report = CrashHandler.getLazyInstance().buildReport(e)
            val bundle = Bundle()
            bundle.putString(getTranslatedString(30321), report)
            AnalyticsTracker.track(AppHelper.getInstance().app, getTranslatedString(30259), bundle)
        }

        val elapsedTime = System.currentTimeMillis() - SessionClock.getInstance().startWallTime
        val params = Bundle()
        params.putString(getTranslatedString(30323), URLEncoder.encode(contentType.orEmpty()).toString())
        params.putString(getTranslatedString(30324), URLEncoder.encode(this.contentId.orEmpty()).toString())
        params.putString(getTranslatedString(30325), URLEncoder.encode(sourceUrl.orEmpty()).toString())
        params.putString(getTranslatedString(30326), primary)
        params.putLong(getTranslatedString(30306), elapsedTime)
        AnalyticsTracker.track(AppHelper.getInstance().app, getTranslatedString(30245), params)

        ModuleManager.getInstance().getModule(SocialLoginView::class.java).showError(sourceUrl)
    }

    /**
     * The caller's code becomes referrerType and decides in logReferrerEvent whether an event is
     * sent; the map is re-encrypted and saved before that.
     */
    fun saveReferrer(app: BaseApplication, data: ReferrerBean, code: Int) {
        referrers[data.contentId] = data
        referrerLink = data.link
        setContent(data.type, data.contentId)
        referrer = data
        referrerType = code

        try {
            val payload = Gson().toJson(referrers)
            val encoded = Base64.encodeToString(SecureCipher.getInstance().encrypt(payload).encodeToByteArray(), 2)
            app.settingsSecondary.putString(getTranslatedString(30102), encoded)
        } catch (e: Exception) {
            val report = CrashHandler.getLazyInstance().buildReport(e)
            val bundle = Bundle().apply { putString(getTranslatedString(30321), report) }
            AnalyticsTracker.track(AppHelper.getInstance().app, getTranslatedString(30259), bundle)
        }

        logReferrerEvent(code)
    }

    fun setAttributionInfo(type: Int, media: String?, campaign: String?, adGroup: String?) {
        mediaSource = media
        this.campaign = campaign
        this.adGroup = adGroup
        referrerType = type
    }

    /**
     * Keeps the URI for reportDeeplinkOpen and returns false for any URI, so
     * launchReceivedDeeplink also returns false.
     */
    fun handleDeeplinkUri(uri: Uri?): Boolean {
        pendingUri = uri
        reportDeeplinkOpen()
        return false
    }

    fun defaultReferrerType(): Int = 0

    fun setContent(contentType: String, contentId: String) {
        this.contentId = contentId
        this.contentType = contentType
    }

    // A random positive value marks tracking as enabled, zero marks it as disabled
    fun saveTrackingFlag(flag: Boolean) {
        // Once a zero has been stored, isTrackingDisabled returns true and this method returns
        // early, so a later true cannot re-enable tracking.
        if (isTrackingDisabled()) return
        // The upper bound of nextInt is exclusive, giving 1 to 30000, and every one of these
        // passes the <= 0 test in isTrackingDisabled as enabled.
        val value = if (flag) Random.nextInt(1, 30001) else 0
        try {
            preferenceStore?.putInt(getTranslatedString(30088), value)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Clears conversion and attribution state but leaves deeplinkResolved, deeplinkHandled and the
     * referrer map as they were.
     */
    override fun initialize(context: Context) {
        hasAttributionData = false
        attributionChanged = false
        conversionJson = ""
        attributionJson = ""
        conversionDone = false
    }

    override fun onAppStart(context: Context) {
    }

    override fun getKey(): Int = 4

    override fun launchReceivedDeeplink(uri: Uri?) = handleDeeplinkUri(uri)

    /**
     * Clears the current link and content fields, which makes getReferrerList empty and makes
     * hasReferrerData false unless a referrer was saved.
     */
    fun resetSession() {
        referrerLink = ""
        contentType = ""
        contentId = ""
    }

    val attributionJsonData: String
        get() {
            // Pulls the current Adjust attribution only when isOfflineOnly is set (the same
            // condition initAdjust needs to start Adjust) and nothing has arrived yet;
            // onAttributionChanged then fills attributionJson.
            if (SessionManager.getInstance2().isOfflineOnly && TextUtils.isEmpty(attributionJson)) {
                try {
                    val attribution = Adjust.getAttribution()
                    if (attribution != null) {
                        onAttributionChanged(attribution)
                    }
                } catch (_: Exception) {
                }
            }
            return attributionJson
        }

    val conversionJsonData: String
        get() {
            TextUtils.isEmpty(conversionJson)
            return conversionJson
        }

    /**
     * Reads the saved stored-referrer value only when none is held in memory; read errors are
     * logged and leave the field unchanged.
     */
    fun loadStoredReferrer() {
        if (TextUtils.isEmpty(storedReferrer)) {
            try {
                storedReferrer = AppHelper.getInstance().app.settingsSecondary.getString(getTranslatedString(30107), "")
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        TextUtils.isEmpty(deepLinkUrl)
    }

    /**
     * Returns [referrerLink, contentType, contentId] when both content fields are non-empty, and
     * an empty list otherwise.
     */
    fun getReferrerList(): List<String> =
        if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentId)) {
            listOf(referrerLink!!, contentType!!, contentId!!)
        } else {
            ArrayList()
        }

    /**
     * Throws if init2 has not set the store, so the callbacks that write through it depend on
     * init2 running first.
     */
    val recordStore: PreferenceStore
        get() = preferenceStore!!

    fun hasReferrerData(): Boolean = referrer != null || !TextUtils.isEmpty(contentId)

    /**
     * True when tracking is disabled, or when both conversion data and a deep-link result have
     * arrived.
     */
    fun shouldSkipTracking(): Boolean = isTrackingDisabled() || (conversionDone && deeplinkResolved)

    /**
     * The two getters are read for their side effects, since attributionJsonData may pull
     * attribution from Adjust. Returns true once any source has reported, a deep link was handled,
     * or tracking is disabled.
     */
    fun checkAttribution(): Boolean {
        val trackingDisabled = isTrackingDisabled()
        loadStoredReferrer()
        conversionJsonData
        attributionJsonData
        return hasAttributionData || attributionChanged || trackingDisabled || deeplinkHandled
    }

    /**
     * Subscribes for deep links before init and start so that onDeepLinking is already registered
     * when AppsFlyer starts; init also registers this object as the conversion listener.
     */
    fun initAppsFlyer(app: BaseApplication) {
        AppsFlyerLib.getInstance().subscribeForDeepLink(this)
        AppsFlyerLib.getInstance().init(SessionManager.getInstance2().storageKey, this, app)
        AppsFlyerLib.getInstance().start(app)
        Logger.logMessage(getTranslatedString(30558))
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {}

    /**
     * Serializes the Adjust attribution, reports any serialization error and the time elapsed
     * since initAdjust, then marks the change and stores the URL-encoded JSON. On serialization
     * failure, attributionJson keeps its earlier value.
     */
    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        var json = ""
        var errorMessage = ""
        var hasError = false
        attributionTime = System.currentTimeMillis()
        Logger.logMessage(getTranslatedString(30560))

        try {
            json = GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(attribution)
            attributionJson = json
        } catch (e: Exception) {
            hasError = true
            errorMessage = e.message.orEmpty()
        }

        if (hasError) {
            try {
                val bundle = Bundle()
                bundle.putString(getTranslatedString(30321), errorMessage)
                AnalyticsTracker.track(AppHelper.getInstance().app, getTranslatedString(30240), bundle)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        try {
            val elapsedTime = attributionTime - startTime
            val bundle = Bundle()
            bundle.putLong(getTranslatedString(30306), elapsedTime)
            AnalyticsTracker.track(AppHelper.getInstance().app, getTranslatedString(30099), bundle)
        } catch (e: Exception) {
            Logger.logException(e)
        }

        attributionChanged = true
        // Runs after the flag is set and throws when init2 has not run, since recordStore requires
        // the store.
        recordStore.putString(getTranslatedString(30035), urlEncode(attributionJson))
    }

    override fun onAttributionFailure(message: String?) {}

    /**
     * A failure still counts as finished conversion; with an enabled preset that overrides
     * conversion, the preset data is used as if it had arrived.
     */
    override fun onConversionDataFail(message: String?) {
        Logger.logMessage(getTranslatedString(30561) + message)
        hasAttributionData = false
        conversionDone = true
        if (AttributionPreset.getInstance().isEnabled() && AttributionPreset.getInstance().overridesConversion()) {
            conversionJson = AttributionPreset.getInstance().attributionData
            hasAttributionData = true
            recordStore.putString(getTranslatedString(30034), urlEncode(conversionJson))
        }
    }

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        // Incremented before serialization, so the count rises even when Gson fails and
        // conversionJson keeps its previous value.
        conversionCount++
        try {
            conversionJson = Gson().toJson(data)
        } catch (e: Exception) {
            Logger.logException(e)
        }
        Logger.logMessage(getTranslatedString(30559) + conversionJson)
        hasAttributionData = true
        conversionDone = true
        recordStore.putString(getTranslatedString(30034), urlEncode(conversionJson))
        try {
            val elapsedTime = System.currentTimeMillis() - SessionClock.getInstance().startWallTime
            val bundle = Bundle()
            bundle.putLong(getTranslatedString(30306), elapsedTime)
            bundle.putInt(getTranslatedString(30335), conversionCount)
            AnalyticsTracker.track(AppHelper.getInstance().app, getTranslatedString(30250), bundle)
        } catch (_: Exception) {
        }
    }

    /**
     * A serialization failure leaves json empty, and handleDeepLinkResult then relies on the
     * result object alone.
     */
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        var json = ""
        try {
            json = Gson().toJson(deepLinkResult)
        } catch (_: Exception) {
        }

        if (AttributionPreset.getInstance().isEnabled() && AttributionPreset.getInstance().overridesConversion()) {
            conversionJson = AttributionPreset.getInstance().attributionData
            hasAttributionData = true
            recordStore.putString(getTranslatedString(30034), urlEncode(conversionJson))
        }

        handleDeepLinkResult(json, deepLinkResult)
    }

    /**
     * startTime is set before the isOfflineOnly check, so attribution timing has a base even when
     * Adjust is not started.
     */
    fun initAdjust(app: BaseApplication, deepLinkComp: Class<Any>) {
        startTime = System.currentTimeMillis()
        if (!SessionManager.getInstance2().isOfflineOnly) return
        val token = getTranslatedString(30012)
        // The token is a looked-up string and the environment is fixed to production.
        val config = AdjustConfig(app, token, "production")
        config.setLogLevel(LogLevel.VERBOSE)
        config.setDeepLinkComponent(deepLinkComp)
        config.setOnAttributionChangedListener(this)
        config.setOnDeeplinkResponseListener(this)
        Adjust.onCreate(config)
        // Forwards every activity resume and pause to Adjust so it can track sessions.
        app.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityDestroyed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {
                    Adjust.onPause()
                }

                override fun onActivityResumed(activity: Activity) {
                    Adjust.onResume()
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
            }
        )
    }

    fun fetchDeferredLink(app: BaseApplication) {
        AppLinkData.fetchDeferredAppLinkData(app) { data ->
            handleFetchedAppLink(this, app, data)
        }
    }

    /**
     * Decodes the Base64, decrypts and parses the saved map. Entries are merged only when the
     * in-memory map is still empty, so anything saved earlier in this run causes the stored map to
     * be ignored.
     */
    fun restoreReferrers(app: BaseApplication) {
        val encoded =  app.settingsSecondary.getString(getTranslatedString(30102), "");
        if (TextUtils.isEmpty(encoded)) return

        var decoded = ""
        decoded += String(Base64.decode(encoded, Base64.NO_WRAP))
        val decrypted = SecureCipher.getInstance().decrypt(decoded)

        if (!TextUtils.isEmpty(decrypted)) {
            val type = ReferrerMapType().type
            val parsed = Gson().fromJson<MutableMap<String, ReferrerBean>>(decrypted, type)
            if (referrers.isEmpty()) {
                referrers.putAll(parsed)
            }
        }
    }

    /**
     * Sets the store first because the SDK callbacks and checkAttribution write through
     * recordStore. Each step has its own try, so one failing SDK does not stop the rest. An
     * AppsFlyer failure marks conversion as done so that shouldSkipTracking can still become true.
     */
    fun init2(application: BaseApplication, recordStore: PreferenceStore, deepLinkComponent: Class<Any>) {
        preferenceStore = recordStore
        AttributionPreset.getInstance().init(application)

        try { initAppsFlyer(application) } catch (_: Exception) {
            conversionDone = true
        }
        try { initAdjust(application, deepLinkComponent) } catch (_: Exception) {

        }
        try { fetchDeferredLink(application) } catch (_: Exception) {

        }
        try { checkAttribution() } catch (_: Exception) {

        }
        try { restoreReferrers(application) } catch (_: Exception) {

        }
    }

    fun containsReferrer(contentId: String): Boolean = referrers.containsKey(contentId)

    /**
     * A missing store or key falls back to 30001, which counts as enabled; only a stored value of
     * 0 or less, or an exception, counts as disabled.
     */
    private fun isTrackingDisabled(): Boolean {
        return try {
            val value = preferenceStore?.getInt(getTranslatedString(30088), 30001) ?: 30001
            value <= 0
        } catch (_: Exception) {
            true
        }
    }

    fun onStop() {

    }

    /**
     * With an enabled preset that overrides deep links, the preset data replaces both the JSON and
     * the parsed result.
     */
    private fun handleDeepLinkResult(link: String, result: DeepLinkResult?) {
        deepLinkUrl = link
        var parsedResult = result

        if (AttributionPreset.getInstance().isEnabled() && AttributionPreset.getInstance().overridesDeepLink()) {
            deepLinkUrl = AttributionPreset.getInstance().attributionData
            parsedResult = Gson().fromJson(deepLinkUrl, DeepLinkResult::class.java)
        }

        // Stops before deeplinkResolved is set when there is neither JSON nor a result.
        if (TextUtils.isEmpty(deepLinkUrl) && parsedResult == null) return

        // Checks the original result, so data from the preset alone is not stored, shown or logged
        // here.
        if (result != null && !TextUtils.isEmpty(deepLinkUrl)) {
            recordStore.putString(getTranslatedString(30106), urlEncode(deepLinkUrl))
            ModuleManager.getInstance().getModule(SocialLoginView::class.java).showMessage(deepLinkUrl)
            Logger.logWarning(getTranslatedString(30562) + deepLinkUrl)
        }

        deeplinkResolved = true

        // A null result is treated as NOT_FOUND; any status other than FOUND or NOT_FOUND goes to
        // the error branch, where a null error is logged as TIMEOUT.
        val status = parsedResult?.status ?: DeepLinkResult.Status.NOT_FOUND

        if (status == DeepLinkResult.Status.FOUND) {
            Logger.logMessage(getTranslatedString(30631))
            val deepLink = parsedResult?.deepLink

            try {
                Logger.logMessage(getTranslatedString(30634) + deepLink)
            } catch (_: Exception) {
                Logger.logMessage(getTranslatedString(30635))
                return
            }

            Logger.logMessage(
                getTranslatedString(
                    if (deepLink?.isDeferred == true) 30636 else 30637
                )
            )

            try {
                val innerValue = deepLink?.deepLinkValue.orEmpty()

                // A missing click event becomes an empty JSONObject so the has checks below return
                // false instead of throwing.
                val clickEvent = deepLink?.clickEvent ?: JSONObject()

                var sourceSite: String? = ""
                if (clickEvent.has(getTranslatedString(30648))) {
                    sourceSite = deepLink?.getStringValue(getTranslatedString(30648))
                    Logger.logMessage(getTranslatedString(30649) + sourceSite)
                } else {
                    Logger.logMessage(getTranslatedString(30650))
                }

                var storedRef: String? = ""
                if (clickEvent.has(getTranslatedString(30647))) {
                    storedRef = deepLink?.getStringValue(getTranslatedString(30647))
                    Logger.logMessage(getTranslatedString(30649) + storedRef)
                }

                var campaign: String? = ""
                if (clickEvent.has(getTranslatedString(30639))) {
                    campaign = deepLink?.getStringValue(getTranslatedString(30639))
                    Logger.logMessage(getTranslatedString(30651) + campaign)
                } else {
                    Logger.logMessage(getTranslatedString(30653))
                }

                var adGroup: String? = ""
                if (clickEvent.has(getTranslatedString(30640))) {
                    adGroup = deepLink?.getStringValue(getTranslatedString(30640))
                    Logger.logMessage(getTranslatedString(30652) + adGroup)
                } else {
                    Logger.logMessage(getTranslatedString(30654))
                }

                // When the deep-link value is empty, a separate looked-up field from the deep link
                // is used as the link.
                var link: String? = innerValue
                if (TextUtils.isEmpty(link)) {
                    Logger.logMessage(getTranslatedString(30655))
                    val fallback = deepLink?.getStringValue(getTranslatedString(30630))
                    link = fallback

                    Logger.logMessage(
                        if (fallback != null && fallback != "") {
                            getTranslatedString(30657) + fallback
                        } else {
                            getTranslatedString(30656)
                        }
                    )
                }

                // Type 4 becomes referrerType; deeplinkHandled is set only when recordDeeplink
                // returns without throwing.
                recordDeeplink(link, campaign, adGroup, sourceSite, storedRef, 4)
                deeplinkHandled = true
            } catch (e: Exception) {
                Logger.logMessage(getTranslatedString(30658) + CrashHandler.getLazyInstance().buildReport(e))
            }
        } else if (status == DeepLinkResult.Status.NOT_FOUND) {
            Logger.logMessage(getTranslatedString(30632))
        } else {
            val error = parsedResult?.error ?: DeepLinkResult.Error.TIMEOUT
            Logger.logMessage(getTranslatedString(30633) + error)
        }
    }

    /**
     * Sends the URL-encoded pending URI, or an empty string when there is none, with the time
     * since session start; errors are dropped.
     */
    private fun reportDeeplinkOpen() {
        try {
            val elapsedTime = System.currentTimeMillis() - SessionClock.getInstance().startWallTime
            val uriString = pendingUri?.toString() ?: ""
            val params = Bundle()
            params.putString(getTranslatedString(30322), URLEncoder.encode(uriString))
            params.putLong(getTranslatedString(30306), elapsedTime)
            AnalyticsTracker.track(AppHelper.getInstance().app, getTranslatedString(30241), params)
        } catch (_: Exception) {
        }
    }

    companion object {
        /**
         * Created eagerly with the companion, so every getInstance call returns the same object.
         */
        private val instance = ReferrerTracker()

        fun getInstance(): ReferrerTracker = instance
    }
}
