package app.core

import app.core.resources.AppInitializer
import java.text.SimpleDateFormat

object DateFormatter {
    /** The callers that read it as a singleton's instance get this object. */
    val instance: DateFormatter get() = this

    fun formatDate(timestamp: Long): String {
        // Both dates use the same pattern, so "today" means equal formatted strings, and how fine
        // that is depends on pattern 30622.
        val sdf = SimpleDateFormat(AppInitializer.getTranslatedString(30622))
        var dateString = sdf.format(timestamp)
        // A date on the current day is replaced by a fixed label
        if (dateString == SimpleDateFormat(AppInitializer.getTranslatedString(30622)).format(System.currentTimeMillis())) {
            dateString = AppInitializer.getTranslatedString(60054)
        }
        return dateString
    }
}
