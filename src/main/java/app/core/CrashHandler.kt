/*
 * Installs itself as the default uncaught exception handler and keeps the handler it replaced. On
 * a crash it logs the stack text from buildReport, then hands the thread and throwable to that
 * kept handler. Once a handler has been kept, later init() calls return at once, so it is not
 * overwritten with this one. buildReport also works alone, returning what printStackTrace would
 * print.
 */
package app.core

import android.content.Context
import app.log.Logger
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Writes crash reports: the text of a throwable with its stack, and a default handler that logs an
 * uncaught one before the platform's handler runs.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var previous: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context) {
        if (previous != null) return
        previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun buildReport(e: Throwable): String {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        Logger.logMessage(buildReport(e))
        previous?.uncaughtException(t, e)
    }

    companion object {
        private val instance by lazy { CrashHandler() }

        @JvmStatic
        fun getLazyInstance(): CrashHandler = instance
    }
}
