/*
 * Starts activities under Robolectric in the lifecycle order Android uses, waits for asynchronous
 * work by stepping the main looper, reads the intents the app asks to start and writes PNG
 * screenshots. It holds no state: every call goes to RuntimeEnvironment's application or to the
 * shadow of the main looper.
 */
package com.telribex.wowbox

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Test helpers shared by the tests and AppStart. */
object Screens {
    /** Start the launcher activity the way Android would: from the manifest's MAIN/LAUNCHER intent filter. */
    fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        return start(intent)
    }

    /** Start the activity that [intent] names explicitly (the host's `am start -n`). */
    fun start(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, intent).create()
        // as on Android, an activity that finishes in onCreate is not started or resumed
        return if (controller.get().isFinishing) controller else controller.start().postCreate(null).resume().visible()
    }

    /** The next activity the app asked to start, or null. */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Run the main looper (and give background threads time) until [done] or timeout. */
    fun pump(millis: Long = 500, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done()) {
            // Each step advances main-looper time by 20 ms and sleeps 5 ms so background threads
            // can deliver replies. Because each step sleeps at least 5 ms, the 500 ms default
            // allows at most about 100 steps, fewer once done() is true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        // A final idle runs whatever is already due, whether done() held at once or the time ran
        // out.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Draw the activity's decor view into a bitmap and write it as PNG under target/screenshots. */
    fun shot(activity: Activity, name: String) = shot(activity.window.decorView, name)

    fun shot(root: android.view.View, name: String): Pair<File, Bitmap> {
        // maxOf(..., 1) covers a view that is not laid out yet, since createBitmap throws on a
        // zero width or height.
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val f = File("target/screenshots/$name.png").absoluteFile
        // Creates target/screenshots on first use.
        f.parentFile.mkdirs()
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f to bmp
    }
}
