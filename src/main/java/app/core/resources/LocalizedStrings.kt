package app.core.resources

import android.content.Context
import app.base.BaseApplication
import app.log.Logger
import h.n.a.a_2
import h.n.a.b

class LocalizedStrings {

    var primary: b? = null
    var fallback: b? = null

    private constructor()

    companion object {
        private val instance = LocalizedStrings()

        /**
         * The singleton instance.
         */
        fun getInstance(): LocalizedStrings {
            return instance
        }

        /** Static forms some callers use: the text for a code, and loading the bundles. */
        fun getString(code: Int): String = instance.getString(code)

        @JvmStatic
        fun init(application: BaseApplication) = AppInitializer.init(application)
    }

    // codes from 60000 upwards come from the fallback bundle
    fun getString(code:Int) : String {

        // A code missing from its bundle is not looked up in the other bundle. A missing or
        // unloaded bundle yields "".
        if(code >= 60000)
            return fallback?.b(code) ?: ""
        else
            return primary?.b(code) ?: ""
    }

    /**
     * Loads the primary string bundle from the given file and logs a message
     * when the bundle reports a failure.
     */
    fun loadPrimary(context: Context, fileName: String) {
        // Each load replaces the previous primary bundle. The failure message comes from the
        // bundle just loaded.
        primary = a_2.b().c(context, fileName)
        primary?.let {
            if(!it.c())
                Logger.logMessage(AppInitializer.getTranslatedString(30001))
        }
    }

    /**
     * Loads the fallback string bundle from the given file and logs a message
     * when the bundle reports a failure.
     */
    fun loadFallback(context: Context, fileName: String) {
        // The failure message uses code 60001, so it is read from this new fallback bundle.
        fallback = a_2.b().c(context, fileName)
        fallback?.let {
            if(!it.c())
                Logger.logMessage(AppInitializer.getTranslatedString(60001))
        }
    }
}
