/*
 * Points the app at a freshly started StubServer and launches the manifest's launcher activity, or
 * a named one once the start sequence has run. It then follows the chain of activities the app
 * starts and writes one screenshot per screen. Log output goes to target/app.log through
 * ShadowLog. The pending field carries an intent caught while waiting on one screen over to the
 * next round of the loop.
 */
package com.telribex.wowbox

import android.content.ComponentName
import app.net.call.ServerAddress
import backend.StubServer
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.PrintStream

/**
 * Not a test: starts the app the way Android does, under Robolectric. The Application comes up from the
 * manifest, then the launcher activity (given -Dactivity=CLASS, then that activity by explicit intent), and
 * each activity the app starts in turn. Writes target/screenshots/start-*.png and the app's log to
 * target/app.log. Surefire skips it by default (its name matches no include pattern); run it with:
 *   mvn -q test -Dtest=AppStart [-Dactivity=kl.smxb.m_me.ui.activity.SCSettingsActivity]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun run() {
        File("target").mkdirs()
        // Autoflush is on, so each line reaches the file as it is printed, even if the run stops
        // midway.
        ShadowLog.stream = PrintStream(File("target/app.log").outputStream(), true)
        val app = RuntimeEnvironment.getApplication()
        // the backend stand-in (stubs/server) on this machine; the app's server setting points at it
        ServerAddress.set(app, StubServer().start())
        val named = System.getProperty("activity")?.takeIf { it.isNotBlank() }
        var controller = Screens.launch()
        if (named != null) {
            // BaseActivity sends every screen to the splash until the start has made the app ready (and signed in):
            // the start runs first, up to the splash's route, then the named screen opens
            Screens.pump(60000) { Screens.nextStarted() != null }
            controller = Screens.start(Intent().setComponent(ComponentName(app, named)))
        }
        // At most six screens are followed; the loop ends early when no further activity was asked
        // for.
        for (i in 0 until 6) {
            val activity = controller.get()
            // Reading nextStarted takes the intent off Robolectric's queue, so it is kept in
            // pending; otherwise the next read would not see it.
            Screens.pump(60000) { Screens.nextStarted()?.also { pending = it } != null }
            println("wrote " + Screens.shot(activity, "start-$i-${activity.javaClass.simpleName}").first)
            // Falls back to one more nextStarted read, in case an intent arrived during the
            // screenshot.
            val next = pending ?: Screens.nextStarted() ?: break
            pending = null
            controller = Screens.start(next)
        }
    }

    private var pending: Intent? = null
}
