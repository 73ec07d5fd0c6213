/*
 * Mutable slot for the latest AdsOpenConfig, null until SplashAdLoader stores one.
 */
package app.splash.ad.config

class SplashConfigHolder {
    var config: AdsOpenConfig? = null
}
