/*
 * Turns string codes into display text and runs app startup. getTranslatedString reads the raw
 * text from LocalizedStrings, passes it through Translator and keeps the translation only when it
 * is non-null and non-empty; get and getString are aliases for it. init sets up logging, starts
 * several components with asset file names, loads the primary and then the fallback string bundle,
 * and passes session and analytics values to l_2. Until init has loaded the bundles, lookups
 * return an empty string.
 */
package app.core.resources

import android.app.Application
import android.text.TextUtils
import app.R
import app.base.BaseApplication
import app.core.translation.Translator
import app.session2.SessionManager
import app.shared.report.AnalyticsReporter
import h.j.a.a.l_2
import h.p.a.d
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.CsvFormatStrategy
import com.orhanobut.logger.DiskLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import h.u.c.f_2

object AppInitializer {

    /**
     * For example, if a code's text is "Save" and Translator returns null or "", the result is
     * "Save"; a non-empty translation replaces it.
     */
    fun getTranslatedString(code: Int): String {
        val origin = LocalizedStrings.getInstance().getString(code)
        val translated = Translator.getInstance().translate(origin)
        translated?.run {
            if(!TextUtils.isEmpty(translated))
                return translated
        }

        return origin
    }

    /** `AppInitializer[code]`, as some callers read it. */
    operator fun get(code: Int): String = getTranslatedString(code)

    /** `AppInitializer.getString(code)`, as other callers read it. */
    fun getString(code: Int): String = getTranslatedString(code)

    fun identity(origin : String) : String {
        return origin
    }

    /**
     * Skips Translator and returns the bundle text as loaded, or "" when the bundle for that
     * code's range is not loaded.
     */
    fun getRawString(code: Int): String {
        return LocalizedStrings.getInstance().getString(code)
    }

    fun init(application: BaseApplication) {
        initLogger(application)

        h.m.a.b.c(application, "a1-result.png")
        d.c(application, "a2-result.png")
        f_2.o(application, "a7-result.png")
        h.g.a.d.f(application, "a4-result.png")
        app.messages.Strings.init(application, "a6-result.png", "a5-result.png")

        // load localizations
        val locProvider = LocalizedStrings.getInstance()
        // Codes at or above 60000 are read from the fallback bundle and the rest from the primary
        // one. Each load assigns its bundle before looking up its own failure message, so that
        // message comes from the bundle just loaded.
        locProvider.loadPrimary(application, "a10-result.png")
        locProvider.loadFallback(application, "a9-result.png")

        l_2.j(
            application,
            SessionManager.getInstance().description,
            SessionManager.getInstance().getOrCreateId(application),
            application,
            SessionManager.getInstance().getResultImageName()
        )

        l_2.a(
            AnalyticsReporter.instance.source,
            AnalyticsReporter.instance.appVersion
        )
    }

    /**
     * The tag is the app_name resource. Test mode selects a disk adapter with CSV format;
     * otherwise it selects an Android adapter with no thread info and no method lines.
     */
    fun initLogger(application: Application) {
        val tagSuffix = application.resources.getString(R.string.app_name)

        // Removing the existing adapters first keeps repeated calls from stacking them.
        Logger.clearLogAdapters()

        // the log adapter and its format depend on test mode
        val filter = if (SessionManager.getInstance().isTestMode) {
            LoggerNoFilter(
                CsvFormatStrategy.newBuilder().tag(tagSuffix).build()
            )
        } else {
            LoggerNoFilterBase(
                PrettyFormatStrategy.newBuilder().showThreadInfo(false)
                    .methodCount(0).tag(tagSuffix).build()
            )
        }
        Logger.addLogAdapter(filter)

    }

    /**
     * Android log adapter whose isLoggable answers false for every level and message.
     */
    class LoggerNoFilterBase(private val settings: FormatStrategy) :
        AndroidLogAdapter(settings) {
        override fun isLoggable(level: Int, message: String?): Boolean {
            return false
        }
    }

    /**
     * Disk log adapter whose isLoggable answers false for every level and message.
     */
    class LoggerNoFilter(private val settings: FormatStrategy) :
        DiskLogAdapter(settings) {
        override fun isLoggable(level: Int, message: String?): Boolean {
            return false
        }
    }

}
