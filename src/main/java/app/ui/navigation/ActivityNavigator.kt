package app.ui.navigation

import android.app.Activity
import android.content.Intent
import app.core.resources.AppInitializer
import app.module.permission.PermissionModule
import kl.smxb.m_me.ui.activity.SCCountryListActivity
import kl.smxb.m_me.ui.activity.SCFeedbackActivity
import kl.smxb.m_me.ui.activity.SCLinkedActivity
import kl.smxb.m_me.ui.activity.SCReportActivity

/**
 * Opens the feedback, linked, report and country list screens.
 */
class ActivityNavigator : PermissionModule {

    /**
     * Opens the feedback activity.
     */
    override fun onActivityPause(activity: Activity) {
        // Started without a result, so nothing comes back to the caller.
        val intent = Intent(activity, SCFeedbackActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Opens the linked activity in mode 0 with the given flag.
     */
    override fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        val intent = Intent(activity, SCLinkedActivity::class.java)
        // Extra keys come from AppInitializer.getTranslatedString, so SCLinkedActivity must read
        // them with the same ids. Mode 0 is used only here, and this is the only launch of that
        // screen without a result.
        intent.putExtra(AppInitializer.getTranslatedString(30685), 0)
        intent.putExtra(AppInitializer.getTranslatedString(30835), fullScreen)
        activity.startActivity(intent)
    }

    /**
     * Opens the report activity for a given content id.
     */
    override fun requestPermission(activity: Activity, contentId: String, requestCode: Int) {
        val intent = Intent(activity, SCReportActivity::class.java)
        intent.putExtra(AppInitializer.getTranslatedString(30707), contentId)
        // requestCode travels only as an extra. startActivity is used, so no onActivityResult
        // arrives for it.
        intent.putExtra(AppInitializer.getTranslatedString(30074), requestCode)
        activity.startActivity(intent)
    }

    /**
     * Opens the linked activity in mode 1 with the flag off, for a result.
     */
    override fun showDialog(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, SCLinkedActivity::class.java)
        intent.putExtra(AppInitializer.getTranslatedString(30685), 1)
        intent.putExtra(AppInitializer.getTranslatedString(30835), false)
        // The result comes back through the caller's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Opens the linked activity in mode 1 with the flag on, for a result.
     */
    override fun hideDialog(activity: Activity, requestCode: Int) {
        val intent = Intent(activity, SCLinkedActivity::class.java)
        // Same keys and mode as showDialog. Only the flag differs.
        intent.putExtra(AppInitializer.getTranslatedString(30685), 1)
        intent.putExtra(AppInitializer.getTranslatedString(30835), true)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Opens the country list activity with the given country code.
     */
    override fun checkPermission(act: Activity, countryCode: String, requestCode: Int) {
        val intent = Intent(act, SCCountryListActivity::class.java)
        intent.putExtra(AppInitializer.getTranslatedString(30828), countryCode)
        // As with the report screen, requestCode is passed as an extra and no result is requested.
        intent.putExtra(AppInitializer.getTranslatedString(30827), requestCode)
        act.startActivity(intent)
    }
}
