/*
 * Launches the splash activity from the manifest, follows the intents it starts and checks which
 * main screen a start leads to. It also checks the invitation-code row and the app-link entry.
 * Each test begins as a first start: the stored flag is removed, restored on the application, and
 * the held invite token is cleared. Membership is changed on the server side through the rating
 * and vipUntil, and the next launch has to pick it up.
 */
package com.telribex.wowbox

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.lib.account.auth.AccountManager as InviteHolder
import app.net.call.ApiClient
import app.net.call.ServerAddress
import app.activity.ActivityStack
import app.attribution.ReferrerTracker
import app.data.account.AccountManager
import kl.smxb.m_new_view.main.revv.Main2Activity
import app.module.store.StoreModule
import backend.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The start chain: the splash (launcher) and the app-link entry, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashTest : ServerTest() {
    private val comicApp get() = app as SComicApplication

    @Before
    fun firstStart() {
        // the first-start flag sits under the hidden key "" in a store that outlives a test: start afresh
        StoreModule.getInstance().getServerStore().remove("")
        comicApp.restoreFlag()
        // With backendToken cleared, the invitation checks start from null.
        InviteHolder.getInstance().backendToken = null
    }

    @Test
    fun firstStartSignsInAVisitorAndOpensTheMainScreenByMembership() {
        val splash = Screens.launch().get()
        assertTrue(splash is SCSplashActivity)
        var next: Intent? = null
        // The 45 seconds cover the whole start sequence, including the visitor sign-in. The intent
        // is captured inside the wait because reading nextStarted takes it off the queue.
        Screens.pump(45_000) { Screens.nextStarted()?.also { next = it } != null }
        // the server's new visitor is no member
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // The splash finishes itself once it has routed on.
        assertTrue(splash.isFinishing)
        // a later start (the flag and the session are stored now) opens the same main screen
        assertTrue(Screens.launch().get() is SCSplashActivity)
        next = null
        Screens.pump(45_000) { Screens.nextStarted()?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // once the server counts the account as a member's (a paid one: an unpaid member is sent to SCLinkedActivity),
        // a start opens the member's main screen
        val account = server.accounts.first { it.id == AccountManager.getInstance().accountId }
        server.setRating(account.id, 1)
        account.vipUntil = Long.MAX_VALUE / 2
        // The returned controller is not needed; only the intent the launch leads to is checked.
        Screens.launch()
        next = null
        Screens.pump(45_000) { Screens.nextStarted()?.also { next = it } != null }
        assertEquals(Main2Activity::class.java.name, next?.component?.className)
    }

    @Test
    fun invitationCodeRowRefusesAnEmptyCodeAndSendsOthersToTheServer() {
        val splash = Screens.launch().get() as SCSplashActivity
        // first start (no saved flag yet) and the server's session data is off: the row shows
        assertEquals(View.VISIBLE, splash.clInvitationCode.visibility)
        val exchange = splash.tvExchange
        // With the field empty, the click gives one toast and no request, so backendToken stays
        // null.
        exchange.performClick()
        assertEquals(1, ShadowToast.shownToastCount())
        assertNull(InviteHolder.getInstance().backendToken)

        // an invitation code the server doesn't know: refused, and the held code is dropped
        splash.etInvitationCode.setText("NOSUCHCODE")
        exchange.performClick()
        // The code is held before the server answers and is cleared only when the refusal arrives,
        // which the second toast marks.
        assertEquals("NOSUCHCODE", InviteHolder.getInstance().backendToken)
        Screens.pump(10_000) { ShadowToast.shownToastCount() == 2 }
        assertNull(InviteHolder.getInstance().backendToken)

        // a user's code, pasted as a link, is accepted and kept: the first user of a fresh server has "INV1"
        val own = StubServer()
        // The app points at this second server until the finally block stops it.
        ServerAddress.set(app, own.start())
        try {
            var joined = false
            // The inviter's quick login creates the first user on the new server.
            ApiClient.quickLogin(null, "inviter", null, null) { joined = it.isSuccess }
            Screens.pump(10_000) { joined }
            // Only the code parameter of the pasted text ends up as backendToken, as the last
            // assertion checks.
            splash.etInvitationCode.setText("https://invite.example/?code=INV1")
            exchange.performClick()
            Screens.pump(10_000) { ShadowToast.shownToastCount() == 3 }
        } finally {
            own.stop()
        }
        assertEquals("INV1", InviteHolder.getInstance().backendToken)
    }

    @Test
    fun appLinkSavesItsReferrerAndStartsTheSplashWhenAlone() {
        // onReady plus an empty ActivityStack gives the app-link activity a ready app with no
        // other screen open, the case in which it starts the splash.
        comicApp.onReady()
        ActivityStack.clearActivities()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/open?=campaign7"))
            .setClass(RuntimeEnvironment.getApplication(), SCAppLinkActivity::class.java)
        val activity = Screens.start(link).get()
        // every query name is the hidden "" here, so each field of the record reads the one value
        assertTrue(ReferrerTracker.getInstance().containsReferrer("campaign7"))
        // It finishes during onCreate, so Screens.start does not take it on to start or resume.
        assertTrue(activity.isFinishing)
        assertEquals(SCSplashActivity::class.java.name, Screens.nextStarted()?.component?.className)
    }
}
