/*
 * Turns the navigator callbacks into lifecycle calls on the shared SCBillingLauncher singleton.
 * Splash hands over the activity and then creates, login, sign-up and forgot-password map to
 * resume, pause and destroy, and profile and settings only rebind the activity. getFragment builds
 * the dialog fragment with the given int in its arguments and remembers it, so that results
 * forwarded later through handleActivityResult reach that same fragment. The remembered fragment
 * lives on the single companion instance, so results always go to the fragment created last.
 */
package app.diamond.launcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.auth.navigation.FragmentNavigator
import app.core.resources.AppInitializer
import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.services_wallet.core.SCBillingLauncher
import kl.smxb.services_wallet.xshop.gdiamond.v2dialog.DiamondV2DialogFragment as DiamondV1DialogFragment

class DiamondV1Launcher : FragmentNavigator {


    // Call SCBillingLauncher singleton
    val launcher: SCBillingLauncher get() = SCBillingLauncher.getSingleInstance()

    /**
     * Set only by getFragment and replaced on each call; until the first call it is null, and
     * activity results are dropped.
     */
    private var currentFragment : BaseExtFragment? = null

    override fun showSplash(activity: Activity) {
        // The activity is handed to setActivity before onCreate is called on it.
        launcher.setActivity(activity)
        launcher.onCreate(activity)
    }

    override fun showOnboarding(activity: Activity) {
    }

    override fun showWelcome(activity: Activity) {
    }

    override fun showLogin(activity: Activity) {
        launcher.onResume(activity)
    }

    override fun showSignUp(activity: Activity) {
        launcher.onPause(activity)
    }

    override fun showForgotPassword(activity: Activity) {
        launcher.onDestroy(activity)
    }


    override fun showProfile(activity: Activity) {
        launcher.setActivity(activity)
    }

    override fun showSettings(activity: Activity) {
        launcher.setActivity(activity)
    }

    /**
     * Despite its name, the Int parameter is a plain value stored in the dialog's arguments, not
     * an Activity.
     */
    override fun getFragment(activity: Int): Fragment {
        val fm = DiamondV1DialogFragment()

        // Pass the value to the dialog through its arguments
        val args = Bundle()
        // The key is a translated string looked up by id, so the dialog must read the value back
        // under that same key.
        args.putInt(AppInitializer.getTranslatedString(30407), activity)

        fm.setArguments(args)
        currentFragment = fm
        return fm
    }

    override fun handleActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The safe call makes this a no-op when getFragment has not run yet.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Pass a new intent on to the billing launcher
     */
    override fun handleNewIntent(activity: Activity, intent: Intent?) {
        launcher.onNewIntent(activity, intent)
    }

    /**
     * The overlay host (WalletFragActivity) forwards its lifecycle under these names: the billing
     * launcher follows it, and results and new intents go where the navigator sends them.
     */
    fun onActivityFinish(activity: Activity) = launcher.onActivityFinish(activity)
    /**
     * A back press goes through the same finish path as onActivityFinish.
     */
    fun onBackPressed(activity: Activity) = launcher.onActivityFinish(activity)
    fun onDestroy(activity: Activity) = launcher.onDestroy(activity)
    fun onResume(activity: Activity) = launcher.onResume(activity)
    fun onStop(activity: Activity) = launcher.onStop(activity)
    /**
     * First and later resumes are not told apart; both reach onResume.
     */
    fun onFirstResume(activity: Activity) = launcher.onResume(activity)
    fun onSubsequentResume(activity: Activity) = launcher.onResume(activity)
    fun onNewIntent(activity: Activity, intent: Intent?) = handleNewIntent(activity, intent)
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        handleActivityResult(activity, requestCode, resultCode, data)

    companion object {
        // Created once with the companion, and get() always returns this same object.
        val instance = DiamondV1Launcher()

        fun get(): DiamondV1Launcher = instance
    }
}
