/*
 * Shows the signed-in user's profile in two lists, avatar and name in the first and mode, date and
 * country in the second, and sends edits to UserInfoViewModel. bindViews fills both lists from
 * AccountManager's current user, and row clicks dispatch on each row's type to open a screen, a
 * picker or a dialog. Each edit builds a Credentials object, sets pendingAction and calls
 * viewModel.updateUserInfo. The one observer on updateResult then reads pendingAction to pick
 * which row to refresh from the account's live data. Avatar results come back through two
 * activity-result launchers, and country and name changes arrive through onNewIntent.
 */
package kl.smxb.m_me.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import h.i.h.i_2

import java.io.File
import java.util.Calendar

import app.ui.activity.PortraitActivity
import app.module.permission.country.Country
import app.ui.dialog.ActionPopup
import app.core.PermissionHelper
import app.util.BitmapUtils
import app.util.TimeUtils
import app.util.StatusBarUtils
import app.session2.SessionManager
import app.net.HostResolver
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.core.me.R
import app.ui.adapter.GenderAdapter
import app.browse.base.BaseListAdapter
import app.entity.InformationEntity
import app.country.CountryRegistry
import app.prefs.FeedbackPrefs
import app.me.viewmodel.UserInfoViewModel
import sdk.model.data.common.UserCredentials as Credentials

import kl.smxb.m_me.ui.dialog.SCChooseGenderDialog

class SCInformationActivity : PortraitActivity(), ActionPopup.ActionListener,
    SCChooseGenderDialog.ChooseCallback {

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var rvInfo1: RecyclerView
    private lateinit var rvInfo2: RecyclerView

    private var pvTime: i_2? = null
    private lateinit var mAdapter1: GenderAdapter
    private lateinit var mAdapter2: GenderAdapter
    private lateinit var SCChooseGenderDialog: SCChooseGenderDialog
    private var avatarBitmap: Bitmap? = null
    private lateinit var bottomPopupWindow: ActionPopup
    /**
     * Seeded from the user's brand in bindViews, replaced when onNewIntent receives a Country, and
     * passed to the country list screen as its current selection.
     */
    private var countryCode: String? = null

    // Which item the last update request targets, read when the result arrives
    private var pendingAction = 0

    private val viewModel: UserInfoViewModel by lazy { ViewModelProvider(this)[UserInfoViewModel::class.java] }

    /**
     * Row positions are fixed by insertion order in bindViews: itemsImg holds the avatar row at 0
     * and the name row at 1, and itemsText holds mode at 0, date at 1 and country at 2. The
     * observer writes to these indices directly.
     */
    private var itemsImg = mutableListOf<InformationEntity>()
    private var itemsText = mutableListOf<InformationEntity>()

    private val cacheConfig: SessionManager = SessionManager.getInstance()

    override fun needsFullscreen() = false

    override fun onInitView(bundle: Bundle?) {
        super.onInitView(bundle)
        StatusBarUtils.setTransparentStatusBar(this)
        setContentView(R.layout.activity_sc_information)
        // Registers this screen in the shared activity stack kept by the base class.
        activityStack().add(this)

        // Order matters: bindViews needs the layout set above, and it creates the lateinit
        // adapters that setupClickListeners assigns listeners to; swapping the calls would throw
        // on the uninitialized adapters.
        bindViews()
        setupClickListeners()
        observeViewModel()
    }

    private fun setupClickListeners() {
        ivBack.setOnClickListener { goBack() }

        mAdapter1.listener = (object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // Dispatch is by the row's type code, not its position, so reordering rows in
                // bindViews does not change what a click does.
                when (itemsImg[i].type) {
                    0 -> startActivity(Intent(this@SCInformationActivity, SCNameActivity::class.java))
                    1 -> {
                        // From API 33, image access uses the READ_MEDIA_* permissions; older
                        // releases use the external storage pair. In both cases the camera
                        // permission is requested and showBottomPopupWindow is passed as the
                        // callback.
                        if (Build.VERSION.SDK_INT >= 33) {
                            PermissionHelper.requestPermissions(this@SCInformationActivity,
                                this@SCInformationActivity::showBottomPopupWindow,
                                "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                        } else {
                            PermissionHelper.requestPermissions(this@SCInformationActivity,
                                this@SCInformationActivity::showBottomPopupWindow,
                                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        }
                    }
                }
            }
        })

        mAdapter2.listener = (object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                when (itemsText[i].type) {
                    2 -> {
                        val calendar = Calendar.getInstance()
                        // The lambda gets the chosen date, formats it with the translated pattern
                        // and sends it as the path field, tagged with pendingAction 2 so the
                        // result refreshes the date row.
                        val builder = h.i.b.a_2(this@SCInformationActivity) { date, view ->
                            val userInfo = Credentials()
                            val dateFormat = AppInitializer.getTranslatedString(30831)
                            userInfo.path = TimeUtils.formatDateJapan(dateFormat, date)
                            // Every update except the mode choice carries the adapter's current
                            // genderIndex in port alongside the changed field.
                            userInfo.port = mAdapter2.genderIndex
                            pendingAction = 2
                            viewModel.updateUserInfo(userInfo)
                        }
                        builder.d(calendar)
                        builder.c(true)
                        builder.g(R.layout.layout_picker_time) { view ->
                            val cancelBtn = view.findViewById<TextView>(R.id.tv_cancel)
                            val sumbmitBtn = view.findViewById<TextView>(R.id.tv_submit)
                            cancelBtn.text = AppInitializer.getTranslatedString(60057)
                            sumbmitBtn.text = AppInitializer.getTranslatedString(60056)
                            // Cancel makes only the f() call, while submit makes z() and then f()
                            // on the same pvTime instance built below.
                            cancelBtn.setOnClickListener {
                                pvTime?.f()
                            }
                            sumbmitBtn.setOnClickListener {
                                pvTime?.z()
                                pvTime?.f()
                            }
                        }
                        builder.m(booleanArrayOf(true, true, true, false, false, false))
                        builder.e(ContextCompat.getColor(this@SCInformationActivity, R.color.text_gray))
                        builder.f(5)
                        builder.l(0, 0, 0, 0, 0, 0)
                        builder.h(2f)
                        builder.k(Color.BLACK)
                        builder.b(true)
                        builder.i(ContextCompat.getColor(this@SCInformationActivity, R.color.text_dark))
                        builder.j(ContextCompat.getColor(this@SCInformationActivity, R.color.text_gray))
                        pvTime = builder.a()
                        pvTime?.t()
                    }
                    3 -> {
                        val intent = Intent(this@SCInformationActivity, SCCountryListActivity::class.java).apply {
                            // The current code goes out with a second extra of 1; the chosen
                            // Country is read back in onNewIntent.
                            putExtra(AppInitializer.getTranslatedString(30828), countryCode)
                            putExtra(AppInitializer.getTranslatedString(30827), 1)
                        }
                        startActivity(intent)
                    }
                    // The dialog object is built once in bindViews and reused, so each click shows
                    // the same instance.
                    4 -> SCChooseGenderDialog.show(supportFragmentManager, AppInitializer.getTranslatedString(60344))
                }
            }
        })
    }

    private fun observeViewModel() {
        viewModel.updateResult.observe(this) { success ->
            if (success) {
                (AccountManager.instance.getUserLiveData().value)?.let { userInfoWithToken ->
                    when (pendingAction) {
                        0 -> {
                            itemsImg[1].detailText = userInfoWithToken.subtitle
                            mAdapter1.notifyItemChanged(1)
                        }
                        1 -> {
                            itemsImg[0].detailImg = HostResolver.resolveHost(userInfoWithToken.host) + userInfoWithToken.avatar
                            // Marks the avatar as changed in FeedbackPrefs once the new avatar URL
                            // is set.
                            FeedbackPrefs.getInstance().setAvatarUpdated(true)
                            mAdapter1.notifyItemChanged(0)
                        }
                        2 -> {
                            itemsText[1].detailText = userInfoWithToken.category
                            mAdapter2.notifyItemChanged(1)
                        }
                        3 -> {
                            itemsText[2].detailText = CountryRegistry.findName(userInfoWithToken.brand)
                            mAdapter2.notifyItemChanged(2)
                        }
                        4 -> {
                            // A priority of 0 maps to string 60321 and any other value to 60320;
                            // the dialog's initial flag in bindViews compares against 60321, so
                            // these must stay in step.
                            val mode = if (userInfoWithToken.priority == 0) {
                                AppInitializer.getTranslatedString(60321)
                            } else {
                                AppInitializer.getTranslatedString(60320)
                            }
                            itemsText[0].detailText = mode
                            mAdapter2.notifyItemChanged(0)
                            // The gender dialog stays open until the update succeeds and is closed
                            // only here.
                            SCChooseGenderDialog.dismiss()
                        }
                    }
                }
            }
        }
    }

    private fun bindViews() {
        ivBack = findViewById(R.id.nbhhm)
        tvTitle = findViewById(R.id.tcsczemg)
        tvTitle.text = AppInitializer.getTranslatedString(60341)
        rvInfo1 = findViewById(R.id.dncllyruqwel)
        rvInfo2 = findViewById(R.id.mtyzlcknijp)

        (AccountManager.instance.getUser())?.let {
            // The getUser result is read once here; if it returns null, nothing is added and both
            // lists start empty.
            itemsImg.add(InformationEntity(1, AppInitializer.getTranslatedString(60319), null, HostResolver.resolveHost(HostResolver.resolveHost(it.host)) + it.avatar, viewModel.statusCode))
            itemsImg.add(InformationEntity(0, AppInitializer.getTranslatedString(60342), it.subtitle, null, viewModel.statusCode))
            itemsText.add(InformationEntity(4, AppInitializer.getTranslatedString(60318), viewModel.getModeLabel(it.priority), null, viewModel.statusCode))
            itemsText.add(InformationEntity(2, AppInitializer.getTranslatedString(60343), it.category, null, viewModel.statusCode))
            val country = CountryRegistry.findName(it.brand)
            countryCode = it.brand
            itemsText.add(InformationEntity(3, AppInitializer.getTranslatedString(60337), country, null, viewModel.statusCode))
        }

        mAdapter1 = GenderAdapter(this, R.layout.item_sc_information, itemsImg)
        rvInfo1.layoutManager = LinearLayoutManager(this)
        rvInfo1.adapter = mAdapter1

        mAdapter2 = GenderAdapter(this, R.layout.item_sc_information, itemsText)
        rvInfo2.layoutManager = LinearLayoutManager(this)
        rvInfo2.adapter = mAdapter2

        // The dialog starts with true when the mode row has no text or its text equals the
        // priority-0 label, and false for any other label.
        SCChooseGenderDialog = if (itemsText[0].detailText != null) {
            SCChooseGenderDialog(this, itemsText[0].detailText == AppInitializer.getTranslatedString(60321))
        } else {
            SCChooseGenderDialog(this, true)
        }
        SCChooseGenderDialog.setChooseCallback(this)

        bottomPopupWindow = ActionPopup(this)
        bottomPopupWindow.setActionListener(this)
    }

    override fun onConfirm() {
        h.w.a.a_2.c(this).a(h.w.a.b.k()).apply {
            m(R.style.ImageSelectorTheme)
            b(true)
            // Both pickers get the same packageKey and preferenceKey pair, and uploadUserAvatar
            // looks for the image under preferenceKey in cacheDir.
            c(h.w.a.n.a.b(true, cacheConfig.packageKey, cacheConfig.preferenceKey))
            i(1)
            k(1)
            n(0.85f)
            g(h.w.a.l.b.a_2())
            h(true)
            l(true)
            j(false)
            a(true)
            f(avatarLauncher)
        }
    }

    override fun onExtra() {
        h.w.a.a_2.c(this)
            .h(h.w.a.n.a.b(true, cacheConfig.packageKey, cacheConfig.preferenceKey), imagePickLauncher)
    }

    /**
     * A true choice sends port 0 and false sends port 1; unlike other updates this port comes from
     * the dialog, not genderIndex.
     */
    override fun onChoose(isBoy: Boolean) {
        val params = Credentials()
        params.port = if (!isBoy) 1 else 0
        pendingAction = 4
        viewModel.updateUserInfo(params)
    }

    /**
     * Dims the window to half alpha while the popup is up; the dismiss listener restores full
     * alpha on the same attributes object.
     */
    private fun showBottomPopupWindow() {
        bottomPopupWindow.showAt(window.decorView)
        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp

        bottomPopupWindow.setOnDismissListener {
            bottomPopupWindow.dismiss()
            lp.alpha = 1f
            window.attributes = lp
        }
    }

    private fun uploadUserAvatar() {
        val params = Credentials()
        // When no file exists under that name, the method returns without sending a request, so a
        // cancelled or failed pick leaves the avatar unchanged.
        val imageFile = File(cacheDir, cacheConfig.preferenceKey)
        if (!imageFile.exists()) return

        val uri = Uri.fromFile(imageFile)
        val bitmap = BitmapUtils.loadRotatedBitmap(this, uri)
        avatarBitmap = bitmap
        // The image goes as Base64 text in the secret field, decoded through loadRotatedBitmap
        // from the file's URI.
        params.secret = BitmapUtils.toBase64(bitmap)
        params.port = mAdapter2.genderIndex
        pendingAction = 1              // 对应 case 1
        viewModel.updateUserInfo(params)
    }

    /**
     * Launchers are registered as property initializers so registration happens before the
     * activity is started, as the Activity Result API requires; both launchers end in the same
     * upload.
     */
    private val avatarLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            uploadUserAvatar()
        }
    }

    private val imagePickLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            uploadUserAvatar()
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun saveInstanceState(savedInstanceState: Bundle) {
    }

    override fun onPausedHook() {
        super.onPausedHook()
        // Makes the same f() call the cancel button does, so a pending pvTime gets it when the
        // screen pauses.
        pvTime?.f()
    }

    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent?) {
        // A Country extra triggers a country update with its code in token; the field countryCode
        // is updated at once, before the server answers.
        val c = intent?.getSerializableExtra(AppInitializer.getTranslatedString(30830)) as? Country
        if (c != null) {
            val params = Credentials()
            params.token = c.countryCode
            params.port = mAdapter2.genderIndex
            countryCode = c.countryCode
            pendingAction = 3
            viewModel.updateUserInfo(params)
        }
        // A name extra sends the text in host with pendingAction 0. When an intent carries both a
        // country and a name, two requests go out and pendingAction ends at 0, so the result is
        // routed to the name row.
        intent?.getStringExtra(AppInitializer.getTranslatedString(30832))?.let { nickname ->
            val params = Credentials()
            params.host = nickname
            params.port = mAdapter2.genderIndex
            pendingAction = 0
            viewModel.updateUserInfo(params)
        }
        super.onNewIntent(intent)
    }
}
