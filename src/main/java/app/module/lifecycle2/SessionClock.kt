/*
 * Single shared clock for session timing. start records the monotonic and wall-clock start, and
 * updateElapsed sets totalElapsed either from a positive supplied value or from the monotonic
 * clock.
 */
package app.module.lifecycle2

import android.os.SystemClock

class SessionClock private constructor() {
    private var paused = false
    private var startElapsed: Long = 0
    private var accumulatedElapsed: Long = 0
    var startWallTime: Long = 0
        private set
    private var wallTimeOffset: Long = 0
    var totalElapsed: Long = 0
        private set

    fun getSessionDuration(): Long = System.currentTimeMillis() - wallTimeOffset

    fun start() {
        startElapsed = SystemClock.elapsedRealtime()
        startWallTime = System.currentTimeMillis()
    }

    fun updateElapsed(elapsed: Long) {
        // A positive value shifts the offset so getSessionDuration reads that value right away:
        // elapsed 5000 at wall time T gives offset T-5000. Zero or less sets the offset to 0, and
        // getSessionDuration then returns the raw wall time.
        wallTimeOffset = if (elapsed > 0L) System.currentTimeMillis() - elapsed else 0L
        val activeElapsed = if (elapsed == 0L || elapsed <= 0L) {
            SystemClock.elapsedRealtime() - startElapsed + (if (paused) accumulatedElapsed else startWallTime)
        } else {
            // paused is only ever set to true, so after one positive value accumulatedElapsed
            // stops being updated.
            paused = true
            elapsed
        }
        totalElapsed = activeElapsed
        if (!paused) accumulatedElapsed = totalElapsed
    }

    companion object {
        @JvmField val instance = SessionClock()
        @JvmStatic fun getInstance() = instance
    }
}
