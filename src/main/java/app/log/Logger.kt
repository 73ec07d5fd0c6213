/*
 * The helpers take a tag from AppInitializer.getTranslatedString and pass messages and exceptions
 * to debugInfo, errorInfo or verboseInfo. logWarning goes to the verbose sink, and logException
 * passes an empty message.
 */
package app.log

import app.core.resources.AppInitializer

object Logger {

    fun logMessage(log: String) {
        debugInfo(getTag(), log)
    }

    // No-op; log output is disabled.
    fun debugInfo(tag: String, log: String) {}
    fun errorInfo(tag: String, ex: Throwable, log: String) {}

    fun logException(ex: Throwable) {
        errorInfo(getTag(), ex, "")
    }

    fun logExceptionWithMessage(ex: Throwable, log: String) {
        errorInfo(getTag(), ex, log)
    }

    fun getTag(): String {
        return AppInitializer.getTranslatedString(30661)
    }

    fun logWarning(log: String) {
        verboseInfo(getTag(), log)
    }

    fun verboseInfo(tag: String, log: String) {}
}
