/*
 * Shows a settings list plus one bottom button that either opens the picker module (when the
 * account is bound) or starts logout. Row taps are routed by each row's type to another screen or
 * to the clear-cache dialog. Both ConfirmDialogs report back to this activity's onConfirm, which
 * tells them apart by their flags, 3500 and 3501. Logout shows a loading dialog and may sign out
 * of Google before asking the view model to sign out. Each signOutStatus emission then closes the
 * other activities and this one. onInitView must create googleLoginHelper before initViews and
 * bindListeners run.
 */
package kl.smxb.m_me.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.account.AccountManager
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.LoadingDialog
import app.activity.ActivityStack
import app.module.ModuleManager
import app.module.picker.PickerModule
import app.auth.login.google.GoogleSignInHelper
import app.ui.activity.PortraitActivity
import app.core.resources.AppInitializer
import app.core.CacheManager
import app.core.ToastHelper
import app.core.me.R
import app.ui.adapter.SimpleListAdapter
import app.browse.base.BaseListAdapter
import app.entity.SettingsEntity
import app.me.viewmodel.SettingsViewModel

/**
 * 各种设置界面。
 */
class SCSettingsActivity : PortraitActivity(), View.OnClickListener,
    BaseListAdapter.OnItemClickListener, ConfirmDialog.ConfirmListener {

    private lateinit var tvTitle: TextView
    private lateinit var rvSettings: RecyclerView
    private lateinit var tvLogout: TextView

    /**
     * Rows from the view model. The adapter holds this same list, so setting an entry's
     * settingsCache and notifying the adapter redraws that row.
     */
    private var items: List<SettingsEntity> = ArrayList()
    private lateinit var clearCacheDialog: ConfirmDialog
    private lateinit var logoutDialog: ConfirmDialog
    private lateinit var mAdapter: SimpleListAdapter
    private lateinit var googleLoginHelper: GoogleSignInHelper
    private lateinit var rbLoadingDialog: LoadingDialog

    /**
     * The initial 5 is replaced in initViews by the index of the type-5 row. onConfirm uses this
     * index to refresh the cache row after clearing.
     */
    private var cacheItemIndex: Int = 5

    // Lazily create ViewModel
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    private fun initViews() {
        val cacheText = CacheManager.getCacheSizeText(this)
        tvTitle = findViewById(R.id.tcsczemg)
        tvTitle.setText(AppInitializer.getTranslatedString(60355))
        rvSettings = findViewById(R.id.tsamtauhznpdze)
        rvSettings.layoutManager = LinearLayoutManager(this)
        // Build the list items
        items = viewModel.createItems()
        // Locate the cache item (type 5)
        cacheItemIndex = items.indexOfFirst { item -> item.type == 5 }
        items[cacheItemIndex].settingsCache = cacheText
        mAdapter = SimpleListAdapter(this, R.layout.item_sc_settings, items)
        rvSettings.adapter = mAdapter
        mAdapter.listener = this
        // back button
        findViewById<ImageView>(R.id.nbhhm).setOnClickListener { onBackCompleted() }
        // This activity listens to both dialogs. Flag 3500 here and 3501 below come back to
        // onConfirm, which branches on them.
        clearCacheDialog = ConfirmDialog(this, 3500)
        clearCacheDialog.setTitleText(AppInitializer.getTranslatedString(60357))
        clearCacheDialog.setTipText(AppInitializer.getTranslatedString(60358))
        clearCacheDialog.setShowCancel(true)
        clearCacheDialog.setCallbackOnConfirm(true)
        clearCacheDialog.setConfirmListener(this)
        logoutDialog = ConfirmDialog(this, 3501)
        logoutDialog.setTitleText(AppInitializer.getTranslatedString(60010))
        logoutDialog.setTipText(AppInitializer.getTranslatedString(60359))
        // The !! throws if no account id is set, so this screen needs a current account before it
        // can open.
        val accountId = AccountManager.getInstance().accountId!!
        logoutDialog.setEmailText(accountId)
        logoutDialog.setShowCancel(true)
        logoutDialog.setCallbackOnConfirm(true)
        logoutDialog.setConfirmListener(this)
        tvLogout = findViewById(R.id.pewshk)
        tvLogout.visibility = View.VISIBLE
        // Only the bound case restyles the button here. The unbound case keeps the layout's
        // colours until updateLogoutButton runs on a later resume.
        if (viewModel.isBound(baseApplication)) {
            tvLogout.text = AppInitializer.getTranslatedString(60408)
            tvLogout.setBackgroundColor(ContextCompat.getColor(this, R.color.bound_background))
            tvLogout.setTextColor(Color.WHITE)
        } else tvLogout.text = AppInitializer.getTranslatedString(60356)
        rbLoadingDialog = LoadingDialog(this)
    }

    private fun bindListeners() {
        tvLogout.setOnClickListener(this)
        // Any emission runs onLogoutSuccess, because its Boolean value is never read.
        viewModel.signOutStatus.observe(this) { onLogoutSuccess(it) }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.pewshk) {
            // When bound, a tap opens the picker module with 600000 instead of showing the logout
            // dialog.
            if (viewModel.isBound(baseApplication)) {
                ModuleManager.getInstance().getModule(PickerModule::class.java)
                    .onPickerSelect(this, 600000)
            } else {
                logoutDialog.show()
            }
        }
    }

    /**
     * Finishes every other activity on the stack and hides the loading dialog shown in onConfirm.
     * It then calls onPickerCancel with 100000 and finally finishes this activity.
     */
    private fun onLogoutSuccess(logout: Boolean?) {
        if (ActivityStack.getActivities().isNotEmpty()) {
            ActivityStack.getActivities().forEach { ac -> if (ac != this) ac.finish() }
        }
        rbLoadingDialog.dismiss()
        ModuleManager.getInstance().getModule(PickerModule::class.java)
            .onPickerCancel(this, 100000)
        finish()
    }

    override fun onItemClick(view: View, position: Int) {
        // Type 5 shows the clear-cache dialog and returns before startActivity. A type outside 0
        // to 6 yields null, so nothing starts.
        val intent = when (items[position].type) {
            0 -> Intent(this, SCInformationActivity::class.java)
            1 -> Intent(this, SCLinkedActivity::class.java).apply { putExtra(AppInitializer.getTranslatedString(30835), true) }
            2 -> Intent(this, SCLanguageActivity::class.java)
            3 -> Intent(this, SCAboutUsActivity::class.java)
            4 -> Intent(this, SCCreatorCenterActivity::class.java)
            5 -> { clearCacheDialog.show(); return }
            6 -> Intent(this, SCDeleteAccountActivity::class.java)
            else -> null
        }
        intent?.let { startActivity(it) }
    }

    override fun onConfirm(flag: Int) {
        if (flag == 3500) {
            CacheManager.clearCache(this)
            clearCacheDialog.dismiss()
            // The size text is read again after clearing, so the row shows whatever size
            // CacheManager now reports.
            items[cacheItemIndex].settingsCache = CacheManager.getCacheSizeText(this)
            mAdapter.notifyItemChanged(cacheItemIndex)
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60360))
        } else if (flag == 3501) {
            // The loading dialog stays up until onLogoutSuccess dismisses it. When Google sign-in
            // is active, the view model's sign-out request starts only inside the signOut
            // callback, so it follows the Google sign-out.
            rbLoadingDialog.show()
            if (googleLoginHelper.isSignedIn) {
                googleLoginHelper.signOut {
                    viewModel.startSignOutRequest()
                }
            } else {
                viewModel.startSignOutRequest()
            }
            logoutDialog.dismiss()
        }
    }

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_sc_settings)
        // init bar color
        barColor.applyTo(this)
        // This is created before initViews because onConfirm reads isSignedIn from it and
        // onStartedHook calls checkSignedIn on it.
        googleLoginHelper = GoogleSignInHelper(this, null)
        initViews()
        bindListeners()
    }

    public override fun onStartedHook() {
        super.onStartedHook()
        googleLoginHelper.checkSignedIn()
    }

    override fun onSubsequentResume() {
        super.onSubsequentResume()
        // This runs on resumes after the first, so a change in bound state since initViews is
        // reflected on the button.
        updateLogoutButton()
    }

    private fun updateLogoutButton() {
        if (viewModel.isBound(baseApplication)) {
            tvLogout.text = AppInitializer.getTranslatedString(60408)
            tvLogout.setBackgroundColor(ContextCompat.getColor(this, R.color.bound_background))
            tvLogout.setTextColor(Color.WHITE)
        } else {
            tvLogout.text = AppInitializer.getTranslatedString(60356)
            // The unbound branch sets its colours explicitly, which undoes the bound styling if
            // the state went from bound to unbound.
            tvLogout.setBackgroundColor(Color.WHITE)
            tvLogout.setTextColor(ContextCompat.getColor(this, R.color.logout_text))
        }
    }

    override fun onSaveState(savedInstanceState: Bundle) {}
    override fun onRestoreState(savedInstanceState: Bundle) {}
}
