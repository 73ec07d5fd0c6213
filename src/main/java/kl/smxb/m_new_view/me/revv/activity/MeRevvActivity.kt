/*
 * Shows a fullscreen profile screen. onInitView sets the layout, initViews binds the header to the
 * view model's user and fills a two-column grid from its entity list, and observeViewModel then
 * listens for config loading results. A grid tap dispatches on the entity's itemName: it launches
 * another activity, calls a module service fetched from ModuleManager, or asks the view model to
 * load config. The load result comes back through loadingLiveData and ends in a RenewDialog or a
 * toast, while header taps are routed through onClick by comparing the tapped view to the bound
 * fields.
 */
package kl.smxb.m_new_view.me.revv.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.dialog.RenewDialog
import app.ui.activity.PortraitActivity
import app.common.base.framework.service.api.auth.settings.AccountSecurityService
import app.auth.settings.AccountService
import app.module.ModuleManager
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.net.HostResolver

import app.common.feature.LayoutIds
import app.common.feature.ViewIds
import app.main.me.page.tab.me.adapter.MeAdapter
import app.main.me.page.tab.me.viewmodel.MeViewModel

import kl.smxb.m_me.ui.activity.SCFeedbackActivity
import kl.smxb.m_me.ui.activity.SCInformationActivity
import kl.smxb.m_me.ui.activity.SCInvitationCodeActivity
import kl.smxb.m_me.ui.activity.SCPurchaseRecordActivity
import kl.smxb.m_me.ui.activity.SCSettingsActivity

class MeRevvActivity : PortraitActivity(), View.OnClickListener, MeAdapter.OnItemClickListener {

    // --- Views ---
    private lateinit var backButton: ImageView
    private lateinit var settingsButton: ImageView
    private lateinit var avatarView: ImageView
    private lateinit var userNameView: TextView
    private lateinit var idView: TextView
    private lateinit var userInfoLayout: ConstraintLayout
    private lateinit var itemList: RecyclerView

    // --- Adapter ---
    private lateinit var adapter: MeAdapter

    // --- Dialogs ---
    private var updateDialog: RenewDialog? = null

    /**
     * Passed as the third argument to AccountService.openRecharge in requestCameraPermission;
     * longDelay fills the same argument position for the security check.
     */
    private val shortDelay = 1000
    private val longDelay = 20000

    // --- ViewModel ---
    private val viewModel by lazy { ViewModelProvider(this).get(MeViewModel::class.java) }

    // --- Companion ---
    companion object Launcher {
        /**
         * A null activity makes this a no-op rather than a crash.
         */
        fun start(activity: androidx.fragment.app.FragmentActivity?) {
            if (activity == null) return
            val intent = Intent(activity, MeRevvActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun observeViewModel() {
        // With the activity as lifecycle owner, results are delivered only while it is started;
        // true leads to the dialog path and false to the toast.
        viewModel.loadingLiveData.observe(this) { success ->
            showUpdateDialog(success)
        }
    }

    private fun showUpdateDialog(success: Boolean) {
        if (success) {
            // Even on success the dialog needs the view model's config; if it is still null,
            // neither a dialog nor a toast appears.
            val config = viewModel.config ?: return
            // Each successful load replaces the previous dialog reference without dismissing the
            // earlier dialog.
            updateDialog = RenewDialog(this, config)
            updateDialog?.show()
        } else {
            val message = AppInitializer.getTranslatedString(60378)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun initViews() {
        backButton = findViewById(ViewIds.meBack)
        settingsButton = findViewById(ViewIds.meSettings)
        avatarView = findViewById(ViewIds.meAvatar)
        userNameView = findViewById(ViewIds.meUserName)
        idView = findViewById(ViewIds.meUserId)
        userInfoLayout = findViewById(ViewIds.meUserInfo)
        itemList = findViewById(ViewIds.meItemList)

        // Without a user the header keeps whatever the layout defines; the avatar URL is plain
        // concatenation of the resolved host and user.avatar, so any separator must already be in
        // one of them.
        viewModel.getUser()?.let { user ->
            val baseUrl = HostResolver.resolveHost(user.host)
            ImageLoader.loadCircular(avatarView, baseUrl + user.avatar)
            val idLabel = AppInitializer.getTranslatedString(30851)
            idView.setText("$idLabel: ${user.title}")
            userNameView.setText(user.subtitle)
        }

        itemList.layoutManager = GridLayoutManager(this, 2)
        // The adapter and onItemClick both read viewModel.getEntities(), and onItemClick indexes
        // that list by adapter position, so both must see the same order.
        adapter = MeAdapter(this, viewModel.getEntities())
        itemList.adapter = adapter
        adapter.setOnItemClickListener(this)

        backButton.setOnClickListener(this)
        settingsButton.setOnClickListener(this)
        userInfoLayout.setOnClickListener(this)
    }

    private fun requestStoragePermission() {
        // Fetches AccountSecurityService and starts its security check with longDelay and two
        // translated strings.
        val service = ModuleManager.getInstance().getModule(AccountSecurityService::class.java)
        service.startSecurityCheck(this, 1, longDelay,
            AppInitializer.getTranslatedString(30819),
            AppInitializer.getTranslatedString(30820), 20)
    }

    private fun requestCameraPermission() {
        // Fetches AccountService and opens recharge with shortDelay; apart from the delay, the
        // arguments match the security check except for the last value.
        val service = ModuleManager.getInstance().getModule(AccountService::class.java)
        service.openRecharge(this, 1, shortDelay,
            AppInitializer.getTranslatedString(30819),
            AppInitializer.getTranslatedString(30820), 15)
    }

    override fun onRestoreState(savedInstanceState: Bundle) {}

    override fun onItemClick(view: View, i: Int) {
        // itemName selects the action: 0 opens recharge, 1 runs the security check, 2 to 4 open
        // the feedback, purchase record and invitation code screens, and 5 loads config, whose
        // result arrives through observeViewModel; any other value is ignored.
        val type = viewModel.getEntities()[i].itemName
        when (type) {
            0 -> requestCameraPermission()
            1 -> requestStoragePermission()
            2 -> startActivity(Intent(this, SCFeedbackActivity::class.java))
            3 -> startActivity(Intent(this, SCPurchaseRecordActivity::class.java))
            4 -> startActivity(Intent(this, SCInvitationCodeActivity::class.java))
            5 -> viewModel.loadConfig()
        }
    }

    override fun onPostRestore(savedInstanceState: Bundle) {}

    override fun needsFullscreen(): Boolean = true

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)
        // The layout must be set before initViews, since every lateinit view is bound there with
        // findViewById.
        setContentView(LayoutIds.activityMeRevv)
        initViews()
        observeViewModel()
    }

    override fun onClick(view: View) {
        // Matching is by the identity of the bound fields; any other view falls through with no
        // action.
        when (view) {
            backButton -> finish()
            settingsButton -> startActivity(Intent(this, SCSettingsActivity::class.java))
            userInfoLayout -> startActivity(Intent(this, SCInformationActivity::class.java))
        }
    }
}
