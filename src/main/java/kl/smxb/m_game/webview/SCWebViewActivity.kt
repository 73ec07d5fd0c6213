/*
 * Hosts a full-screen web page in one fragment container and, on request, a game fragment overlaid
 * in a second container. The URL, game type and game id come from the launching intent. The web
 * fragment reports back through SCWebViewListener, and each callback moves to the UI thread and
 * runs a companion helper that adds, removes or notifies fragments found by tag. The view model's
 * isLoading flag records that a game fragment has been added, so showGameFragment and
 * removeGameFragment must stay paired. Each lifecycle hook also hands the activity to the
 * FragmentNavigator module.
 */
package kl.smxb.m_game.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import app.data.account.AccountManager
import app.core.resources.AppInitializer
import app.base.BaseActivity
import app.module.ModuleManager
import app.auth.navigation.FragmentNavigator
import app.log.Logger
import app.lib.game.WebViewIds
import app.lib.game.WebViewLayouts
import app.game.detail.GameDetailViewModel
import java.net.URLEncoder

/**
 * Open so that SCWebViewHActivity can reuse all of this behaviour under another activity class.
 */
open class SCWebViewActivity : BaseActivity(),
    SCWebViewFragment.SCWebViewListener {

    /**
     * Read from the intent in onInitView, defaulting to 0, and later passed to the
     * FragmentNavigator to pick the game fragment.
     */
    private var gameType: Int = 0

    private val viewModel: GameDetailViewModel by lazy {
        ViewModelProvider(this).get(GameDetailViewModel::class.java)
    }
    /**
     * Null until initViews runs; it is made visible when a game fragment is shown.
     */
    private var fragmentContainer: FragmentContainerView? = null

    /**
     * Both are empty, so nothing is saved beyond what the fragment manager restores on its own;
     * showWebFragment copes by reusing a restored web fragment.
     */
    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun onRestoreState(savedInstanceState: Bundle) {}

    /**
     * The navigator call runs before super.finish, so it happens on every finish path,
     * closeAndFinish included.
     */
    override fun finish() {
        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).showProfile(this@SCWebViewActivity)
        super.finish()
    }

    override fun needsFullscreen(): Boolean = true

    override fun superOnBackPressed() {
        // Back first closes the game overlay if it is showing
        if (removeGameFragment()) {
            return
        }
        // Reached only when no game fragment was present: the navigator is told first, then the
        // base back handling runs, then onQuit removes both fragments and finishes.
        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).showSettings(this@SCWebViewActivity)
        super.superOnBackPressed()
        onQuit()
    }

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)

        // The extra keys are translated strings looked up by id, and they must be the same three
        // ids that Launcher.start writes with.
        val url = intent.getStringExtra(AppInitializer.getTranslatedString(30406))
        gameType = intent.getIntExtra(AppInitializer.getTranslatedString(30407), 0)
        val gameId = intent.getStringExtra(AppInitializer.getTranslatedString(30690))

        // The content view must be set before initViews, whose findViewById calls depend on it.
        setContentView(WebViewLayouts.activityWebView)
        // The view model receives the URL exactly as stored in the extra, which the launcher
        // URL-encoded.
        viewModel.setData(url, gameId, gameType)
        initViews()

        viewModel.load()
    }

    override fun onDestroyed() {
        super.onDestroyed()
        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).showSplash(this@SCWebViewActivity)
    }

    override fun onPausedHook() {
        super.onPausedHook()
        // Undoes the keep-screen-on flag added in onCreate.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).showSignUp(this@SCWebViewActivity)
    }

    override fun onResumedHook() {
        super.onResumedHook()
        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).showOnboarding(this@SCWebViewActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The game fragment is looked up by the same tag that showGameFragment adds it with; when
        // no game is showing, the result is null and nothing is forwarded.
        val fragment = supportFragmentManager.findFragmentByTag(AppInitializer.getTranslatedString(30111))
        fragment?.onActivityResult(requestCode, resultCode, data)

        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).handleActivityResult(this@SCWebViewActivity, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These steps run before super.onCreate, so the window flags are already in place when the
        // base activity's onCreate runs.
        markPinned()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).handleNewIntent(this@SCWebViewActivity, intent)
    }

    override fun onStoppedHook() {
        super.onStoppedHook()
        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).showLogin(this@SCWebViewActivity)
    }

    override fun onFirstResume() {
        super.onFirstResume()
        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).showWelcome(this@SCWebViewActivity)
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        ModuleManager.getInstance().getModule(FragmentNavigator::class.java).showForgotPassword(this@SCWebViewActivity)
    }

    override fun onQuit() {
        // The fragment's quit and recharge are JavaScript interface methods, which WebView calls
        // off the main thread, so every listener callback posts its fragment work to the UI
        // thread.
        runOnUiThread {
            closeAndFinish(this@SCWebViewActivity)
        }
    }

    override fun onRecharge() {
        runOnUiThread {
            postShowGameFragment(this@SCWebViewActivity)
        }
    }

    override fun onReloadRequested() {
        runOnUiThread {
            reloadWebFragment(this@SCWebViewActivity)
        }
    }

    override fun onHideGameRequested() {
        runOnUiThread {
            hideGameFragment(this@SCWebViewActivity)
        }
    }

    /**
     * start is the entry point for callers, and the private helpers are what the listener
     * callbacks run on the UI thread.
     */
    companion object Launcher {
        fun start(activity: Activity, url: String, gameId: String, gameType: Int) {
            val intent = Intent(activity, SCWebViewActivity::class.java)
            // The one-argument URLEncoder.encode uses the platform default charset, so a URL such
            // as a b?x=1 is stored as a+b%3Fx%3D1.
            val encodedUrl = URLEncoder.encode(url)
            intent.putExtra(AppInitializer.getTranslatedString(30406), encodedUrl)
            intent.putExtra(AppInitializer.getTranslatedString(30407), gameType)
            intent.putExtra(AppInitializer.getTranslatedString(30690), gameId)
            activity.startActivity(intent)
        }

        private fun reloadWebFragment(activity: SCWebViewActivity) {
            // Any game overlay is removed first; the web fragment is then notified, and
            // notifyPageActive acts only on the main thread, which runOnUiThread guarantees here.
            activity.removeGameFragment()
            val fragment = activity.supportFragmentManager.findFragmentByTag(AppInitializer.getTranslatedString(30110))
            if (fragment != null && fragment is SCWebViewFragment) {
                fragment.notifyPageActive()
            }
        }

        private fun closeAndFinish(activity: SCWebViewActivity) {
            // The web fragment is removed first so its listener is cleared before the activity
            // finishes, and later JavaScript or broadcast calls then find no listener.
            activity.removeWebFragment()
            activity.removeGameFragment()
            activity.finish()
        }

        private fun postShowGameFragment(activity: SCWebViewActivity) {
            // Does nothing if a game fragment is already marked as added.
            activity.showGameFragment()
        }

        private fun hideGameFragment(activity: SCWebViewActivity) {
            activity.removeGameFragment()
        }
    }

    private fun initViews() {
        fragmentContainer = findViewById(WebViewIds.gameContainer)
        val p4wFragmentContainer = findViewById<FragmentContainerView>(WebViewIds.webContainer)

        viewModel.load()

        showWebFragment()
    }

    private fun showGameFragment() {
        val tag = AppInitializer.getTranslatedString(30111)
        val vm = viewModel
        // isLoading stays true from a successful add until removeGameFragment resets it, so a
        // second recharge before the overlay closes returns here instead of adding another
        // fragment under the same tag.
        if (vm.isLoading) {
            return
        }
        fragmentContainer?.visibility = View.VISIBLE
        val fragmentNavigator = ModuleManager.getInstance().getModule(FragmentNavigator::class.java)
        val fragment = fragmentNavigator.getFragment(gameType)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(WebViewIds.gameContainer, fragment, tag)
        // commitAllowingStateLoss lets the add go through even after state was saved, though it is
        // lost if the activity is then recreated.
        transaction.commitAllowingStateLoss()
        vm.isLoading = true
    }

    private fun showWebFragment() {
        val tag = AppInitializer.getTranslatedString(30110)
        val restored = supportFragmentManager.findFragmentByTag(tag)
        // After recreation the fragment manager restores the web fragment but not its listener
        // field, so only the listener is reattached and no second fragment is added.
        if (restored is SCWebViewFragment) {
            restored.setListener(this@SCWebViewActivity)
            return
        }
        val fragment = SCWebViewFragment()
        fragment.setListener(this@SCWebViewActivity)
        val vm = viewModel
        val url = vm.dataUrl
        val accountManager = AccountManager.getInstance()
        // A missing account id or name becomes an empty string rather than null before
        // buildArguments encodes it.
        val userId = accountManager.accountId ?: ""
        val token = accountManager.accountName ?: ""
        val lang = ""

        // The URL is the view model's dataUrl; buildArguments encodes it again, and readUrl
        // decodes that layer when the fragment binds its web view.
        fragment.setArguments(
            SCWebViewFragment.FragmentArgs.buildArguments(
                url,
                userId,
                token,
                lang,
            )
        )

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(WebViewIds.webContainer, fragment, tag)
        transaction.commitAllowingStateLoss()
    }

    // Returns whether a game fragment was found and removed
    private fun removeGameFragment(): Boolean {
        var isSuccess = false
        val fm = supportFragmentManager
        val tag = AppInitializer.getTranslatedString(30111)
        val fragment = fm.findFragmentByTag(tag)
        if (fragment != null) {
            try {
                val transaction = fm.beginTransaction()
                transaction.remove(fragment)
                transaction.commitAllowingStateLoss()
                isSuccess = true
            } catch (exception: Exception) {
                Logger.logException(exception)
            }
        }
        val vm = viewModel
        // The flag is cleared even when no fragment was found or the commit threw, so a later
        // showGameFragment can always try again.
        vm.isLoading = false
        return isSuccess
    }

    /**
     * Clears the listener before removing the fragment so it stops calling back into this
     * activity; it returns true only when the remove was committed, and otherwise returns false
     * with any exception logged.
     */
    private fun removeWebFragment(): Boolean {
        val fm = supportFragmentManager
        val tag = AppInitializer.getTranslatedString(30110)
        val fragment = fm.findFragmentByTag(tag)
        if (fragment != null) {
            try {
                if (fragment is SCWebViewFragment) {
                    fragment.clearListener()
                }
                val transaction = fm.beginTransaction()
                transaction.remove(fragment)
                transaction.commitAllowingStateLoss()
                return true
            } catch (exception: Exception) {
                Logger.logException(exception)
            }
        }
        return false
    }
}
