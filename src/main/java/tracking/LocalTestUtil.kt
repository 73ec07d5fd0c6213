/*
 * Writes one log line naming the page id, the requester code and the time it was given.
 */
package tracking

import android.content.Context
import app.log.Logger

/** Records which page opened a screen, and when, in the app's log. */
object LocalTestUtil {
    fun recordStartPage2(context: Context, id: String, whoRequest: Int, time: Long) {
        Logger.logMessage("start page $id from $whoRequest at $time")
    }
}
