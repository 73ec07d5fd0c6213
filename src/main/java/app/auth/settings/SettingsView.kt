package app.auth.settings

import android.app.Activity
import app.module.Module

/** The backpack (props) module: showAbout opens the backpack. */
interface SettingsView : Module {
    fun showAbout(activity: Activity)
}
