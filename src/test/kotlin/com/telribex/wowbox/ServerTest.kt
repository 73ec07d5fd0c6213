/*
 * Shares one StubServer per test class through the companion; it is started before the class,
 * stopped after it, and its URL is handed to the app before every test. After each test, the
 * account is logged out again. Subclasses sign in with signInAsVisitor or signInAsMember, and turn
 * ApiClient callbacks into blocking calls with call.
 */
package com.telribex.wowbox

import app.auth.AccountManager
import app.data.account.AccountManager as MemberAccount
import app.base.AppHelper
import app.base.BaseApplication
import app.favorites.FavoritesStore
import app.main.AppInitializer
import app.messages.Strings
import app.net.call.ServerAddress
import app.net.call.result.Response
import backend.StubServer
import kl.smxb.m_new_view.main.revv.Main2Activity
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment

/**
 * Base of the screen tests that run against the server stand-in: one server per test class. Each test
 * starts with the app ready (and the one AppHelper holds), pointed at the server, signed out, and with the
 * program's modules registered as AppInitializer registers them at the start (and its string bundles
 * loaded, which hands the favourites store its context).
 */
abstract class ServerTest {
    companion object {
        /**
         * Both are lateinit: reading server or url before startServer has run throws.
         */
        lateinit var server: StubServer
        lateinit var url: String

        @BeforeClass @JvmStatic fun startServer() { server = StubServer(); url = server.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    /**
     * The cast throws if the running application is not a BaseApplication.
     */
    protected val app: BaseApplication get() = RuntimeEnvironment.getApplication() as BaseApplication

    @Before
    fun startSignedOut() {
        app.markReady()
        AppHelper.getInstance().init(app)
        // the app singletons outlive a test: the one AppHelper holds is the app the fragments ask
        AppHelper.getInstance().app.markReady()
        ServerAddress.set(app, url)
        // The callback is empty, so the logout is not waited for.
        AccountManager.getInstance().logout {}
        // the start's string bundles (AppInitializer.init) hand the favourites store its context
        Strings.init(app, "a6-result.png", "a5-result.png")
        // Clears favourites an earlier test left in the session cache.
        FavoritesStore.getInstance().sessionCache.clear()
        // the registrations are private to the start (AppInitializer.initialize), which needs SComicApplication
        AppInitializer::class.java.getDeclaredMethod("registerServiceFactories")
            .apply { isAccessible = true }.invoke(AppInitializer())
    }

    /** Leaves the account signed out (token and visitor flag) for the classes that run next. */
    @After
    fun leaveSignedOut() = AccountManager.getInstance().logout {}

    /** The program's last step after a log-in: MainNavigator opens the main screen by membership. */
    protected fun assertMainScreenStarted() {
        // The expected screen depends on the member flag at the moment of the assertion:
        // Main2Activity for members, MainActivity otherwise.
        val main = if (MemberAccount.getInstance().isMember) Main2Activity::class.java else MainActivity::class.java
        org.junit.Assert.assertEquals(main.name, Screens.nextStarted()?.component?.className)
    }

    /** Signs in as a visitor through the profile sync, as a first start does. */
    protected fun signInAsVisitor() {
        var done = false
        // Waits up to 3 seconds. The pump also returns on timeout if the sync never called back,
        // so a failed sync shows up in the test's later assertions, not here.
        AccountManager.getInstance().syncProfile { done = true }
        Screens.pump(3000) { done }
    }

    /** Reads the account back from the server, as a start checks a held session (after a test changed it there). */
    protected fun refreshAccount() {
        var done = false
        AccountManager.getInstance().syncAccount { done = true }
        Screens.pump(3000) { done }
    }

    /** A member: the test makes the visitor's account a member on the server (rating 1), and the account reads it back. */
    protected fun signInAsMember() {
        signInAsVisitor()
        // accountId!! needs the visitor sign-in above to have filled the account; refreshAccount
        // then reads the new rating back.
        server.setRating(MemberAccount.getInstance().accountId!!, 1)
        refreshAccount()
    }

    /** Runs one ApiClient call and waits for its reply on the main looper. */
    protected fun <T> call(start: ((Response<T>) -> Unit) -> Unit): Response<T> {
        // The same wait as TaskCentreTest.await, but for a Response: up to ten seconds, then "no
        // reply".
        var result: Response<T>? = null
        start { result = it }
        Screens.pump(10_000) { result != null }
        return result ?: error("no reply")
    }
}
