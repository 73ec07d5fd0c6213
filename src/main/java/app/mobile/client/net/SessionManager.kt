/*
 * Pushes authorization, session key, locale and AppConfig values into the shared HeaderConfig, and
 * rewrites file URLs and hosts according to AppConfig state. It also controls which
 * ListenerRegistry listeners are attached to the RequestDispatcher; applyConfig finishes by
 * attaching them again.
 */
package app.mobile.client.net

import app.mobile.client.config.AppConfig
import app.image.ImageCache
import sdk.api.header.HeaderConfig
import sdk.transport.request.RequestDispatcher

object SessionManager {
    fun setAuthorization(authorization: String) {
        HeaderConfig.setAuthorization(authorization)
    }

    fun setSessionKey(sessionKey: String?) {
        HeaderConfig.setSessionKey(sessionKey)
    }

    fun setLocale(lang: String, country: String) {
        HeaderConfig.setLanguage(lang)
        HeaderConfig.setCountry(country)
    }

    fun applyConfig(appConfig: AppConfig, lang: String, country: String) {
        HeaderConfig.setHeaderKey(appConfig.headerKey)
        HeaderConfig.setPrimaryKey(appConfig.primaryKey)
        HeaderConfig.setSecondaryKey(appConfig.secondaryKey)
        setLocale(lang, country)
        HeaderConfig.setFallbackKey(appConfig.fallbackKey)
        HeaderConfig.setVersionLabel(appConfig.versionLabel)
        reregisterListeners()
    }

    fun resolveFileUrl(fileOriginUrl: String): String {
        // A URL is rewritten only when an ImageCache loader exists and AppConfig is locked. If the
        // loader's resolveUrl returns null, the input URL is returned unchanged.
        return if (ImageCache.getInstance().loader == null || !AppConfig.getInstance().isLocked) fileOriginUrl else (ImageCache.getInstance().loader?.resolveUrl(fileOriginUrl) ?: fileOriginUrl)
    }

    fun resolveHost(originHost: String): String {
        // While the host is overridden, the AppConfig hint replaces every host passed in.
        return if (AppConfig.getInstance().isHostOverridden)
            AppConfig.getInstance().hint else originHost
    }
    fun reregisterListeners() {
        for (listener in ListenerRegistry.listeners) {
            // Each listener is removed first and then added back, so a listener that is already
            // attached goes through a fresh add.
            RequestDispatcher.getInstance().removeListener(listener)
            RequestDispatcher.getInstance().addListener(listener)
        }
    }

    fun unregisterListeners() {
        for (listener in ListenerRegistry.listeners) {
            RequestDispatcher.getInstance().removeListener(listener)
        }
        // The registry is cleared after detaching, so a later reregisterListeners call attaches
        // nothing until listeners are registered again.
        ListenerRegistry.clear()
    }
}
