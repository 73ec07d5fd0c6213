/*
 * Base activity that locks every subclass to portrait orientation during onCreate.
 */
package app.ui.activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import app.base.BaseActivity

abstract class PortraitActivity : BaseActivity() {

    @SuppressLint("SourceLockedOrientationActivity")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, so a subclass that overrides onCreate must call super to keep
        // the lock.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
