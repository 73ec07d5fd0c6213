/*
 * Hosts a login/signup screen: a ViewPager2 of login pages tied to a TabLayout, an agreement line
 * with two links, and a skip icon. onInitView sets the layout and lets the view model read the
 * launching intent before initViews, which copies the view model's loginType into loginSource.
 * loginSource then decides whether the skip icon shows, which tab starts selected and how back
 * behaves. The login-record view's visibility is shared state: back presses and activity results
 * go to the record fragment while it is shown, and to the selected tab's fragment otherwise.
 */
package kl.smxb.services_login.newv

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.core.resources.AppInitializer as LanguageManager
import app.net.HostResolver as SessionManager
import kl.smxb.base.ui.InterceptConstraintLayout
import app.ui.activity.PortraitActivity
import app.session2.SessionManager as UserSessionManager
import app.core.ToastHelper
import app.ui.fragment.FragmentChecker
import kl.smxb.services_login.R
import app.auth.AccountManager
import kl.smxb.services_login.newv.login.LoginFragment
import kl.smxb.services_login.newv.login.LoginRecordFragment
import kl.smxb.services_login.newv.signup.SignupFragment
import login.pager.LoginPagerAdapter
import app.login.viewmodel3.LoginViewModel

class Login2Activity : PortraitActivity(), View.OnClickListener {
    lateinit var loginRecordFragmentView: View
    var loginRecordFragment: LoginRecordFragment? = null
    lateinit var clLoginLayout: InterceptConstraintLayout
    lateinit var mTabLayout: TabLayout
    private lateinit var mVp2: ViewPager2

    private lateinit var tvAnd: TextView
    private lateinit var tvAgree: TextView
    private lateinit var tvUserAgreement: TextView
    private lateinit var tvPrivacyPolicy: TextView
    private lateinit var cbBottom: CheckBox
    private lateinit var ivSkip: ImageView
    /**
     * Set only in initViews from viewModel.loginType; the values 600000 and 20000 enable the skip
     * path here, in superOnBackPressed and in onClick.
     */
    var loginSource = 0
        private set
    /**
     * Starts at 0, so the first press is far more than 1500 ms after it and shows the toast.
     */
    private var lastBackPressTime: Long = 0
    val viewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    override fun needsFullscreen(): Boolean = false

    override fun superOnBackPressed() {
        // While the record view is visible, back only calls FragmentChecker.hasActiveFragment,
        // ignores its result and does nothing more.
        if (loginRecordFragmentView.visibility == View.VISIBLE) {
            FragmentChecker.hasActiveFragment(this)
            return
        }
        // With third login enabled and loginSource 20000, back finishes with RESULT_OK, the same
        // result as tapping the skip icon.
        if (viewModel.isThirdLoginEnabled() && (loginSource == 600000 || loginSource == 20000)) {
            setResult(RESULT_OK)
            finish()
            return
        }
        // A second back press within 1.5 s sends the app to the home screen
        if (System.currentTimeMillis() - lastBackPressTime <= 1500) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } else {
            ToastHelper.showToast(this, LanguageManager.getTranslatedString(60002))
            // Only a press that shows the toast records its time. Presses at 10000 and 11200 ms
            // differ by 1200, which is at most 1500, so the second opens home; a press at 12000
            // instead differs by 2000 and shows the toast again.
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)
        setContentView(R.layout.activity_login2)
        // Must run before initViews, which reads viewModel.loginType.
        viewModel.updateLoginType(intent)
        initViews()
        bindClickListeners()
    }

    fun bindClickListeners() {
        tvPrivacyPolicy.setOnClickListener(this)
        tvUserAgreement.setOnClickListener(this)
        ivSkip.setOnClickListener(this)
    }

    /**
     * Maps a pager position to its page id; id 100 and id 101 get their own translated titles, and
     * any other id throws.
     */
    fun getTabTitle(position: Int): String {
        return when (LoginPagerAdapter.getPageIds()[position]) {
            100 -> LanguageManager.getTranslatedString(60073)
            101 -> LanguageManager.getTranslatedString(60074)
            else -> throw IndexOutOfBoundsException()
        }
    }

    fun initViews() {
        loginSource = viewModel.loginType
        ivSkip = findViewById(R.id.ophbw)
        clLoginLayout = InterceptConstraintLayout(this)
        clLoginLayout = findViewById(R.id.gmlzxz)
        tvAnd = findViewById(R.id.nidegnjoznmuw)
        tvAgree = findViewById(R.id.rpslbdrj)
        tvUserAgreement = findViewById(R.id.nqgngeylqcu)
        tvPrivacyPolicy = findViewById(R.id.igndrwfkpdlmiy)
        cbBottom = findViewById(R.id.xzdoueuicwtes)
        // The leading and trailing spaces separate the pieces when the texts sit side by side.
        tvAnd.text = "${LanguageManager.getTranslatedString(60088)} "
        tvAgree.text = "${LanguageManager.getTranslatedString(60086)} "
        tvUserAgreement.text = "${LanguageManager.getTranslatedString(60087)} "
        tvPrivacyPolicy.text = " ${LanguageManager.getTranslatedString(60089)}"

        mTabLayout = findViewById(R.id.ikyvkzkz)
        mVp2 = findViewById(R.id.agnlrtdn)
        // Starts checked; isAgreeChecked reports this box's current state.
        cbBottom.isChecked = true

        mVp2.adapter = LoginPagerAdapter(this)
        // The false argument turns off the mediator's automatic refresh of tabs when the adapter's
        // data changes; each tab's text comes from getTabTitle.
        TabLayoutMediator(mTabLayout, mVp2, false) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()
        // Runs after attach because the tabs exist only once the mediator has created them.
        selectDefaultTab()
        ivSkip.visibility = if (loginSource == 600000 || loginSource == 20000) View.VISIBLE else View.GONE
        // Looked up last, but superOnBackPressed and onActivityResult read it, so they need
        // initViews to have run.
        loginRecordFragmentView = findViewById(R.id.rkaplutmzeysrs)
    }
    fun isAgreeChecked():Boolean = cbBottom.isChecked
    fun selectDefaultTab() {
        val checkLoginSource = loginSource
        // If the account is not ready or loginSource is 600000 or 20000, an associated account
        // picks tab 0, and an unassociated one picks tab 0 only in the specified area, else tab 1.
        // A ready account with another source picks tab 1.
        val tab = if (!AccountManager.getInstance().isAccountReady() || checkLoginSource == 600000 || checkLoginSource == 20000) {
            if (!viewModel.isAccountAssociated()) {
                if (viewModel.isSpecifiedArea(baseApplication)) mTabLayout.getTabAt(0) else mTabLayout.getTabAt(
                    1
                )
            } else {
                mTabLayout.getTabAt(0)
            }
        } else {
            mTabLayout.getTabAt(1)
        }
        // getTabAt returns null for a missing index, in which case nothing is selected.
        tab?.select()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forward the result only to the fragment that is currently shown
        supportFragmentManager.fragments.forEach { currentFragment ->
            if (currentFragment is LoginFragment && mTabLayout.getTabAt(0)?.isSelected == true && loginRecordFragmentView.visibility != View.VISIBLE) {
                currentFragment.onActivityResult(requestCode, resultCode, data)
                return
            }

            if (currentFragment is SignupFragment && mTabLayout.getTabAt(1)?.isSelected == true && loginRecordFragmentView.visibility != View.VISIBLE) {
                currentFragment.onActivityResult(requestCode, resultCode, data)
                return
            }

            if (currentFragment is LoginRecordFragment && loginRecordFragmentView.visibility == View.VISIBLE) {
                currentFragment.onActivityResult(requestCode, resultCode, data)
                return
            }
        }
    }

    override fun onClick(v: View?) {
        val userSession = UserSessionManager.getInstance().currentData
        // The host is resolved from the current session's key; a missing session or key leaves it
        // null.
        val apiBaseHost = userSession?.key?.let {
            SessionManager.resolveHost(it)
        }

        // Every click except the skip icon needs a non-empty host. With no session or no host,
        // only the toast shows and nothing else happens.
        if (apiBaseHost.isNullOrEmpty() && v != ivSkip) {
            ToastHelper.showToast(this, LanguageManager.getTranslatedString(60150))
            return
        }

        when (v) {
            tvPrivacyPolicy -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // The link is the host joined directly to the session's type; the user agreement
                // below uses the session's name instead.
                intent.data = Uri.parse(apiBaseHost + userSession?.type)
                startActivity(intent)
            }

            tvUserAgreement -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(apiBaseHost + userSession?.name)
                startActivity(intent)
            }

            ivSkip -> {
                // Matches the sources for which initViews shows the icon; for other sources a tap
                // does nothing.
                if (loginSource == 600000 || loginSource == 20000) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}
