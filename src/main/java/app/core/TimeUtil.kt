/*
 * Formats second counts as m:ss text, runs a countdown bound to an activity's lifecycle, and
 * checks a duration in seconds against a start time in epoch milliseconds.
 */
package app.core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

object TimeUtil {
    /**
     * Negative input yields 0:00; for example, 125 gives 2:05 and 7 gives 0:07.
     */
    fun formatTime(seconds: Int): String {
        if (seconds < 0) return "0:00"
        return buildString {
            if (seconds >= 60) {
                append(seconds / 60)
                append(":")
                if (seconds % 60 < 10) append("0")
            } else {
                append("0:")
                if (seconds < 10) append("0")
            }
            append(seconds % 60)
        }
    }


    fun countDown(
        context: FragmentActivity, timeRemainingSeconds: Int, onLaunch: CoroutineScope.()->Unit, onStart: ()->Unit, next: (Int)->Unit) {
        val sec = timeRemainingSeconds
        context.lifecycleScope.launch {
            flow {
                // Emits sec+1 values, so a count of 3 takes four seconds and ends by passing 0 to
                // next.
                for (i in sec downTo 0) {
                    delay(1000)
                    emit(i)
                }
            }
                .onStart { onLaunch(this@launch) }
                .onCompletion { onStart() }
                .catch { it.cause?.let { cause -> Logger.logException(cause) } }
                .collect { next(it) }
        }
    }

    fun isExpired(startTime: Long, seconds: Int): Boolean {
        if (startTime <= 0L) return true
        val endTime = startTime + seconds * 1000
        return System.currentTimeMillis() >= endTime
    }

    fun remainingSeconds(startTime: Long, seconds: Int):Int {
        // Integer division truncates elapsed time to whole seconds, so 2.9 seconds after start
        // leaves seconds minus 2.
        val elapsed = (System.currentTimeMillis() - startTime) / 1000
        return when {
            elapsed < 0 -> 0
            elapsed >= seconds -> 0
            else -> (seconds - elapsed).toInt()
        }
    }
}
