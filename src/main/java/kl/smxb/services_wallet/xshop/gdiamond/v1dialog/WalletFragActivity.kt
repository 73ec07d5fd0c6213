/*
 * Hosts one fragment chosen by DiamondV1Launcher and relays its own lifecycle events to that
 * launcher's shared get() instance. An int extra, read under a key looked up from a translated
 * string, tells getFragment which fragment to build. Relayed calls run after the base handling,
 * except in finish and superOnBackPressed, where the launcher hears first.
 */
package kl.smxb.services_wallet.xshop.gdiamond.v1dialog

import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.core.resources.AppInitializer
import app.modules.wallet.R
import app.diamond.launcher.DiamondV1Launcher

open class WalletFragActivity: BaseActivity() {

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun finish() {
        DiamondV1Launcher.get().onActivityFinish(this)
        super.finish()
    }

    override fun needsFullscreen(): Boolean {
        return true
    }

    override fun superOnBackPressed() {
        DiamondV1Launcher.get().onBackPressed(this)
        super.superOnBackPressed()
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        // A missing extra gives 0, which is still passed to getFragment.
        val from = intent.getIntExtra(AppInitializer.getTranslatedString(30407), 0)
        setContentView(R.layout.walletFragment)
        val fragment = DiamondV1Launcher.get().getFragment(from)
        val fm = supportFragmentManager
        // Puts the launcher's fragment into the container
        if (fm.findFragmentById(R.id.fragmentContainer) == null) {
            val transaction = fm.beginTransaction()
            transaction.add(R.id.fragmentContainer, fragment)
            transaction.commit()
        }
    }

    override fun onDestroyed() {
        super.onDestroyed()
        DiamondV1Launcher.get().onDestroy(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DiamondV1Launcher.get().onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // markPinned runs before super.onCreate rather than after it.
        markPinned()
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        DiamondV1Launcher.get().onNewIntent(this, intent)
    }

    override fun onResume() {
        super.onResume()
        DiamondV1Launcher.get().onResume(this)
    }

    override fun onStoppedHook() {
        super.onStoppedHook()
        DiamondV1Launcher.get().onStop(this)
    }

    override fun onFirstResume() {
        super.onFirstResume()
        DiamondV1Launcher.get().onFirstResume(this)
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        DiamondV1Launcher.get().onSubsequentResume(this)
    }
}
