/*
 * Keeps the splash screen's decisions in one place. handleResponse stores the session check once,
 * and the is* queries sort it into confirmed, refused or unchecked. The invitation code travels on
 * its own path: from the clipboard through decodeCode and extractCode into InviteHolder's
 * backendToken. redeem sends a typed code and reports the answer through redeemState. reset
 * returns every field to its start so the splash can run again.
 */
package app.main

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.AppHelper
import app.data.account.AccountManager
import app.lib.account.auth.AccountManager as InviteHolder
import app.net.call.ApiClient
import app.net.call.result.Response
import app.shared.viewmodel.AnalyticsTracker
import java.net.URLDecoder

/**
 * The splash screen's state: the start-up result it routes on (the session check that
 * AppInitializer hands over), the invitation code row and its redeem request, and the splash's
 * analytics events.
 */
class RedeemViewModel : ViewModel() {
    /** Posted once the initializer has finished; the splash then routes. */
    val successResult = MutableLiveData<Boolean>()

    /** The answer to a redeemed invitation code. */
    val redeemState = MutableLiveData<Boolean>()

    /**
     * Null until handleResponse runs, and null again when no session was held.
     */
    private var response: Response<Boolean>? = null
    private var enabled = true
    private var done = false
    private var loading = false

    /** The failure the session check ended with (code and server type), for the log-in screen. */
    var primaryCode = 0
        private set
    var secondaryCode = 0
        private set

    /**
     * Restores the state of a new view model, including both failure codes.
     */
    fun reset() {
        response = null
        enabled = true
        done = false
        loading = false
        primaryCode = 0
        secondaryCode = 0
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    fun markDone() {
        done = true
    }

    fun isDone(): Boolean = done

    /** A redeem request is on its way. */
    fun isLoading(): Boolean = loading

    /** Keeps the session check's result; null means no signed-in session was held. */
    fun handleResponse(result: Response<Boolean>?) {
        response = result
        // Without an error, both codes stay 0.
        primaryCode = result?.error?.failureCode ?: 0
        secondaryCode = result?.error?.httpOrServerType ?: 0
    }

    /** The server confirmed the held session. */
    fun isRedeemable(): Boolean = response?.isSuccess == true

    /** The server refused the held session (types 126-129): the log-in screen opens with that type. */
    fun checkVipAuth(): Boolean {
        val result = response ?: return false
        // Needs a failed response; whether its type counts as refused is left to
        // AppHelper.isValidResult.
        return !result.isSuccess && AppHelper.getInstance().isValidResult(0, secondaryCode, result.error?.errMsg)
    }

    /** A session was held but could not be checked (no answer from the server). */
    fun isTrial(): Boolean {
        val result = response ?: return false
        // Covers the failures not counted as refused. With a null response all three queries are
        // false; otherwise exactly one of them holds.
        return !result.isSuccess && !checkVipAuth()
    }

    fun isVip(): Boolean = AccountManager.getInstance().isMember

    fun isPremium(): Boolean = AccountManager.getInstance().isMemberValid

    /** The text on the clipboard, if any, goes into the invitation code the install redeems. */
    fun readClipboard(activity: Activity) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        // Only the first clip item is read, coerced to text.
        val text = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(activity)?.toString()
        // The clipboard never overwrites a code that is already held.
        if (text.isNullOrBlank() || InviteHolder.getInstance().backendToken != null) return
        // Decoding runs first, so an encoded '=' or '/' still splits: 'go%2FXY9' decodes to
        // 'go/XY9' and yields 'XY9'.
        InviteHolder.getInstance().backendToken = extractCode(decodeCode(text))
    }

    /** A pasted code may be URL-encoded (copied from an invitation link). */
    fun decodeCode(input: String): String =
        try {
            // Example: 'AB%2B12' decodes to 'AB+12', while a bare '+' becomes a space.
            URLDecoder.decode(input.trim(), "UTF-8")
        } catch (e: Exception) {
            // A malformed % escape makes decode throw, so the trimmed raw text is kept.
            input.trim()
        }

    /** The code itself: the last part of a pasted link (after its last '=' or '/'), trimmed. */
    fun extractCode(input: String): String = input.substringAfterLast('=').substringAfterLast('/').trim()

    /** Sends [code] to the server; [redeemState] gets whether it was accepted. */
    fun redeem(code: String) {
        // Set before the call and cleared in its callback, so isLoading covers the whole round
        // trip.
        loading = true
        ApiClient.submitInviteCode(code) {
            loading = false
            // Acceptance needs both a successful call and a count of exactly 1; a success with
            // count 0 posts false.
            redeemState.postValue(it.isSuccess && it.data?.count == 1)
        }
    }

    // The splash's analytics events, one per step it passes.
    fun openHelpPage(activity: Activity) = event(activity, "splash_show", null)

    fun openAboutPage(activity: Activity) = event(activity, "splash_reinit", null)

    /**
     * Carries the initializer's elapsed time in milliseconds under 'elapsed'.
     */
    fun openOrderPage(activity: Activity, elapsedMillis: Long) =
        event(activity, "splash_init_done", Bundle().apply { putLong("elapsed", elapsedMillis) })

    fun openServicePage(activity: Activity) = event(activity, "splash_to_linked", null)

    fun openRangePage(activity: Activity, target: Int, code: Int) =
        event(activity, "splash_to_login", Bundle().apply { putInt("target", target); putInt("code", code) })

    fun openTerms(activity: Activity) = event(activity, "splash_visitor_ok", null)

    fun openPrivacy(activity: Activity) = event(activity, "splash_visitor_failed", null)

    fun openLogin(context: Context) = event(context, "splash_session_checked", null)

    /**
     * Uses the application context, since no activity is passed in.
     */
    fun openExitPage() = event(AppHelper.getInstance().app, "splash_back", null)

    private fun event(context: Context, name: String, params: Bundle?) {
        AnalyticsTracker.logEvent(context, name, params)
    }
}
