/*
 * Declares eight screen-opening calls that each take the activity to start from, a fragment
 * factory keyed by an Int, and two hooks that pass on activity results and new intents.
 */
package app.auth.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.module.Module

/**
 * The module that the web game screen reports its lifecycle to and takes its recharge overlay from
 * (registered implementation: DiamondV1Launcher).
 */
interface FragmentNavigator : Module {
    fun showSplash(activity: Activity)
    fun showOnboarding(activity: Activity)
    fun showWelcome(activity: Activity)
    fun showLogin(activity: Activity)
    fun showSignUp(activity: Activity)
    fun showForgotPassword(activity: Activity)
    fun showProfile(activity: Activity)
    fun showSettings(activity: Activity)

    /** The overlay fragment for a game type. */
    fun getFragment(activity: Int): Fragment

    /**
     * The Intent is nullable here, as in Activity.onActivityResult, so implementations must accept
     * null data.
     */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    fun handleNewIntent(activity: Activity, intent: Intent?)
}
