/*
 * Drives the account ("me") screen: it binds the profile header, a menu list with red-dot badges
 * and a horizontal recent-history strip to a view model shared with its host activity. Setup runs
 * in a fixed order: onCreate registers two result launchers, createExtView primes the view model,
 * then binds views, click handlers and observers. Later the account state is re-read on each
 * resume and again whenever the user live data emits. Clicks go either to a local activity or to a
 * module fetched from ModuleManager (privacy, terms, about, diamond purchase, VIP viewing card).
 */
package kl.smxb.m_me.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.data.account.AccountManager
import app.ui.dialog.RenewDialog
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.auth.profile.AuthView
import app.auth.settings.AccountService
import app.auth.settings.DiamondModule
import app.auth.settings.SettingsView
import app.net.HostResolver
import app.core.resources.AppInitializer
import app.core.ImageLoader
import app.ui.click.ClickDebouncer
import app.me.ProfileConstants
import app.kit.me.R
import app.ui.adapter.HistoryAdapter
import app.ui.adapter.RedDotAdapter
import app.browse.base.BaseListAdapter
import app.prefs.FeedbackPrefs
import app.feedback.FeedbackState
import app.me.viewmodel.MeViewModel

import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.DrawableTextView
import kl.smxb.m_me.ui.activity.SCBrowseRecordActivity
import kl.smxb.m_me.ui.activity.SCFavorRecordActivity
import kl.smxb.m_me.ui.activity.SCFeedbackActivity
import kl.smxb.m_me.ui.activity.SCInformationActivity
import kl.smxb.m_me.ui.activity.SCInvitationCodeActivity
import kl.smxb.m_me.ui.activity.SCPurchaseRecordActivity
import kl.smxb.m_me.ui.activity.SCSettingsActivity

import app.remote.model.DetailedItem

/**
 * Serves as the click listener for the menu adapter (onItemClick) and for the header views
 * (onClick), so both paths use this one instance.
 */
class SCMeFragment : BaseExtFragment(), BaseListAdapter.OnItemClickListener,
    View.OnClickListener {

    // ========== 控件属性 ==========
    /**
     * 菜单栏RecyclerView适配器
     */
    private lateinit var mMeAdapter: RedDotAdapter
    
    /**
     * All view fields are lateinit and only set in initViews, so reading any of them before
     * createExtView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var ivAvatar: ImageView
    private lateinit var tvId: TextView
    private lateinit var tvIdContent: TextView
    private lateinit var tvUserName: TextView
    private lateinit var ivVipCrown: ImageView
    private lateinit var tvIsVip: TextView
    private lateinit var tvOpenVip: TextView
    private lateinit var tvRecent: TextView
    private lateinit var tvMore: TextView
    private lateinit var ivHistoryArrow: ImageView
    private lateinit var tvJoinVip: DrawableTextView
    private lateinit var ivEditUserInfo: ImageView
    private lateinit var rvMeList: RecyclerView
    private lateinit var rvRecentHistory: RecyclerView
    private lateinit var clBrowseHistory: ConstraintLayout
    private lateinit var visitorPaddingView: View

    /**
     * 续费弹窗
     */
    private lateinit var updateDialog: RenewDialog
    
    // ========== ViewModel ==========
    private val viewModelLazy = lazy { ViewModelProvider(requireActivity())[MeViewModel::class.java] }
    /**
     * Scoped to requireActivity(), so other fragments in the same activity get the same
     * MeViewModel instance; the lazy delegate waits for first use, so the fragment must already be
     * attached when this is first read.
     */
    private val getViewModel by viewModelLazy

    // ========== 内购与bannerAd ==========
    /**
     * dialog回调
     */
    private lateinit var callback: ActivityResultCallback<ActivityResult>
    /**
     * VIP会员观影卡
     */
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    /**
     * 钻石
     */
    private lateinit var diamondLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int {
        // 请返回Me页面layout
        return R.layout.fragment_me
    }

    /**
     * Both launchers are registered here because AndroidX only allows registerForActivityResult
     * before the fragment reaches STARTED; registering later, for example in a click handler,
     * throws IllegalStateException. Both results go to the same callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 ActivityResultCallback
        callback = ActivityResultCallback { result: ActivityResult ->
            handleActivityResult(result)
        }

        // 初始化 ActivityResultLauncher
        // 注册 Activity Result Launcher 用于 VIP 会员观影卡
        vipViewingCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)

        // 注册 Activity Result Launcher 用于钻石
        diamondLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateRootView(inflater, container, savedInstanceState)

        // 此处调用viewModel_加载初始化状态
        getViewModel.setNormalUiOrIsVipUi()
        
        // Must run before bindClickListeners and observeViewModel, since both read lateinit views
        // and the menu adapter that initViews creates.
        initViews(view)

        bindClickListeners()

        observeViewModel()

        return view
    }

    /**
     * Each resume asks for the banner update and then syncs the visitor padding view with the view
     * model's sign-in check.
     */
    override fun onExtResume() {
        super.onExtResume()

        requestBannerAd(false)

        val show = getViewModel.needsSignIn()
        // Skips the write when the visibility already matches: for example, if the view is VISIBLE
        // and needsSignIn() is true, nothing is set.
        if (visitorPaddingView.visibility == if (show) View.VISIBLE else View.GONE) return
        visitorPaddingView.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onItemClick(view: View, position: Int) {
        // The position is used as an index into the list createListItem returns now, the same call
        // that filled mMeAdapter in initViews. Taps only land on the right item while both calls
        // return the same order. Types 0, 1, 4, 5 and 8 act directly and return. Types 2, 3, 6, 7
        // and 9 build an Intent that is started below. Any other type does nothing.
        val intent: Intent = when (getViewModel.createListItem(requireContext())[position].type) {
            0 -> {
                openDiamondPurchase()
                return
            }

            1 -> {
                ModuleManager.getInstance().getModule(AuthView::class.java).openPrivacy(requireActivity())
                return
            }

            2 -> {
                Intent(activity, SCPurchaseRecordActivity::class.java)
            }

            3 -> {
                Intent(activity, SCInvitationCodeActivity::class.java)
            }

            4 -> {
                ModuleManager.getInstance().getModule(AuthView::class.java).openTerms(requireActivity())
                return
            }

            5 -> {
                ModuleManager.getInstance().getModule(SettingsView::class.java).showAbout(requireActivity())
                return
            }

            6 -> {
                Intent(activity, SCFavorRecordActivity::class.java)
            }

            7 -> {
                Intent(activity, SCFeedbackActivity::class.java)
            }

            8 -> {
                getViewModel.findUserInfo(requireActivity())
                return
            }

            9 -> {
                Intent(activity, SCSettingsActivity::class.java)
            }

            else -> {
                return
            }
        }

        // Only reached by the branches that produced an Intent; every other branch has already
        // returned.
        startActivity(intent)
    }

    /**
     * The steps run in order: feedback registration, login-change refresh, red-dot refresh,
     * history callback, and last the header, which is skipped when there is no signed-in user.
     */
    override fun onResumeAgain() {
        super.onResumeAgain()
        
        // 未注册反馈时, 需要注册
        if (!FeedbackState.instance.shown) {
            getViewModel.checkReplyReadRecord()
        }

        // 更新当前的HashMap
        if (getViewModel.isLoginStatusChanged(requireContext())) {
            // Refreshes every row because the login state may change what each row shows.
            mMeAdapter.notifyDataSetChanged()
        }
        
        // 如有变化, 需要适配器更新数据
        if (getViewModel.isStatusChanged()) {
            // Pushes the fresh status array into the adapter before the redraw, so the badges
            // reflect the current state.
            mMeAdapter.setRedDotMap(getViewModel.getStatusArray())
            mMeAdapter.notifyDataSetChanged()
        }

        // 注册recentHistory, 实时更新
        getViewModel.checkHistoryCallback()
        
        // 更新UI_RC必须先于localHistory
        val user = AccountManager.getInstance().getUser() ?: return

        // The avatar URL is the resolved host prefix followed by the avatar path, joined as plain
        // strings with nothing inserted between them.
        val hostPrefix = HostResolver.resolveHost(user.host)
        FeedbackPrefs.instance.apply {
            // The avatar is reloaded only when the prefs flag is set, and the flag is cleared
            // right after, so later resumes don't reload it until it is set again.
            if (isAvatarChanged) {
                //防止更新完头像界面还原
                ImageLoader.loadCircular(ivAvatar, hostPrefix.plus(user.avatar))
                setAvatarUpdated(false)
            }
        }
        tvIdContent.text = user.title
        tvUserName.text = user.subtitle

        // Unlike the user observer below, this sets both states: a non-VIP user gets the crown and
        // tag deselected and white text, which clears any VIP styling left from before.
        if (getViewModel.isVipUser()) {
            ivVipCrown.isSelected = true
            tvIsVip.isSelected = true
            tvIsVip.setTextColor(ContextCompat.getColor(requireActivity(), R.color.vip_text_active))
        } else {
            ivVipCrown.isSelected = false
            tvIsVip.isSelected = false
            tvIsVip.setTextColor(Color.WHITE)
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // The name, avatar and edit icon all open the same information screen; tvJoinVip and
        // tvIsVip both open the VIP viewing card (see onClick).
        ivEditUserInfo.setOnClickListener(this)
        // setOnClickListener 菜单，头像，会员进行事件
        mMeAdapter.listener = this
        tvJoinVip.setOnClickListener(this)
        clBrowseHistory.setOnClickListener(this)
        tvIsVip.setOnClickListener(this)
        tvUserName.setOnClickListener(this)
        ivAvatar.setOnClickListener(this)
    }

    /**
     * 观察ViewModel
     */
    private fun observeViewModel() {
        // 初始化并挂载事件
        getViewModel.toastSignalLiveData.observe(viewLifecycleOwner) {
            // 显示红点数据
            mMeAdapter.setRedDotMap(getViewModel.getStatusArray())
            // A toast signal only triggers a badge refresh here; its payload is ignored.
            mMeAdapter.notifyDataSetChanged()
        }

        // On success, a renew dialog is built from the view model's userInfo; if userInfo is null,
        // nothing is shown. On failure, a translated short toast is shown.
        getViewModel.loginStatus.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                val userInfo = getViewModel.userInfo ?: return@observe
                updateDialog = RenewDialog(requireContext(), userInfo)
                updateDialog.show()
            } else {
                Toast.makeText(requireActivity(), AppInitializer.getTranslatedString(60378), Toast.LENGTH_SHORT).show()
            }
        }

        // Each successful load puts a new HistoryAdapter in place using the view model's current
        // history list; failed loads leave the old adapter in place.
        getViewModel.getHistory().observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                // 只有加载成功了, 才会刷新history
                rvRecentHistory.adapter = HistoryAdapter(requireActivity(), R.layout.item_recent_history, getViewModel.getHistoryList())
            }
        }

        // Badges are refreshed only when the new value is true and the view model also reports a
        // status change.
        getViewModel.vipLevel.observe(viewLifecycleOwner) { new ->
            // 更新红点
            if (new && getViewModel.isStatusChanged()) {
                mMeAdapter.setRedDotMap(getViewModel.getStatusArray())
                mMeAdapter.notifyDataSetChanged()
            }
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Null users are
        // ignored.
        AccountManager.getInstance().let {
            /* 监听UserLiveData */
            it.getUserLiveData().observe(viewLifecycleOwner) { user: DetailedItem? ->
                if (user == null) return@observe
                val hostPrefix = HostResolver.resolveHost(user.host)

                FeedbackPrefs.instance.let {
                    if (it.isAvatarChanged) {
                        //防止更新完头像界面还原
                        ImageLoader.loadCircular(ivAvatar, hostPrefix.plus(user.avatar))
                        it.setAvatarUpdated(false)
                    }
                }
                tvIdContent.text = user.title
                tvUserName.text = user.subtitle

                // Only applies the VIP look; a non-VIP user leaves the crown and tag as they were.
                if (getViewModel.isVipUser()) {
                    ivVipCrown.isSelected = true
                    tvIsVip.isSelected = true
                    tvIsVip.setTextColor(ContextCompat.getColor(requireActivity(), R.color.vip_text_active))
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private fun initViews(view: View) {
        // The views are looked up by id from the inflated root, so the layout returned by
        // getLayoutId must contain every one of these ids.
        ivAvatar = view.findViewById(R.id.suyxbhpui)
        tvId = view.findViewById(R.id.nrpsjpqxb)
        tvIdContent = view.findViewById(R.id.rbavbtmqldkmic)
        tvUserName = view.findViewById(R.id.thqfqvhpawp)
        ivVipCrown = view.findViewById(R.id.zwlefwuhhly)
        tvIsVip = view.findViewById(R.id.qvhrchlf)
        tvOpenVip = view.findViewById(R.id.lyjwse)
        tvRecent = view.findViewById(R.id.fsgawrbl)
        tvMore = view.findViewById(R.id.uxstgwgqkksw)
        ivHistoryArrow = view.findViewById(R.id.ythpbzmreo)
        tvJoinVip = view.findViewById(R.id.xgsydqukbzu)
        ivEditUserInfo = view.findViewById(R.id.qrxligv)
        rvMeList = view.findViewById(R.id.qihyvyianrkkji)
        visitorPaddingView = view.findViewById(R.id.jqzwutr)

        // 从右到左的布局: 图标在左, 冒号在前
        if (getViewModel.isRightToLeft()) {
            // In right-to-left mode the join icon goes in the left slot and the colon comes before
            // the label; otherwise the icon goes right and the colon after. For a label "L", this
            // gives ":L" versus "L:".
            val drawableLeft = tvJoinVip.loadSizedDrawable(ProfileConstants.JOIN_VIP_ICON_RTL)
            tvJoinVip.setDrawables(drawableLeft, tvJoinVip.drawableTop, null, tvJoinVip.drawableBottom)
            tvIsVip.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_vip_tag_rtl)
            tvId.text = ":".plus(AppInitializer.getTranslatedString(30851))
        } else {
            val drawableRight = tvJoinVip.loadSizedDrawable(ProfileConstants.JOIN_VIP_ICON_LTR)
            tvJoinVip.setDrawables(tvJoinVip.drawableLeft, tvJoinVip.drawableTop, drawableRight, tvJoinVip.drawableBottom)
            tvIsVip.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_vip_tag)
            tvId.text = AppInitializer.getTranslatedString(30851).plus(":")
        }

        // Starts deselected; only the VIP check below selects it.
        tvIsVip.isSelected = false

        // Unlike the resume path, the avatar is loaded here whether or not the prefs flag is set,
        // and VIP text uses the default color rather than the active one.
        val user = AccountManager.getInstance().getUser()
        if (user != null) {
            val hostPrefix = HostResolver.resolveHost(user.host)
            ImageLoader.loadCircular(ivAvatar, hostPrefix.plus(user.avatar))
            tvIdContent.text = user.title
            tvUserName.text = user.subtitle
            if (getViewModel.isVipUser()) {
                ivVipCrown.isSelected = true
                tvIsVip.isSelected = true
                tvIsVip.setTextColor(ContextCompat.getColor(requireActivity(), R.color.vip_text_default))
            }
        }

        // 菜单列表适配器
        mMeAdapter = RedDotAdapter(requireActivity(), R.layout.item_me_menu, getViewModel.createListItem(requireContext()))
        // 设置适配器
        rvMeList.adapter = mMeAdapter

        // 设置布局管理器 显示方式
        rvMeList.layoutManager = LinearLayoutManager(requireActivity())


        // 设置浏览记录
        rvRecentHistory = view.findViewById(R.id.tqogrjeak)
        // Only the layout manager is set here; the history adapter is added later, when the
        // history observer reports a successful load.
        rvRecentHistory.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)

        // Found here, before bindClickListeners reads it.
        clBrowseHistory = view.findViewById(R.id.lxmpo)
        ivHistoryArrow.setImageResource(getViewModel.getItemStyle())

        // 赋予文字
        tvIsVip.text = AppInitializer.getTranslatedString(60369)
        // All labels come from AppInitializer.getTranslatedString by numeric key, not from Android
        // string resources.
        tvOpenVip.text = AppInitializer.getTranslatedString(60374)
        tvJoinVip.text = AppInitializer.getTranslatedString(60375)
        tvRecent.text = AppInitializer.getTranslatedString(60376)
        tvMore.text = AppInitializer.getTranslatedString(60377)

        // 尝试更新延时UI
        getViewModel.tryToUpdateDelayUi()

        // 注册反馈监听
        getViewModel.checkReplyReadRecord()

        // 开始注册浏览记录
        getViewModel.checkHistoryCallback()
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        // Rapid repeat taps on the same view are dropped before any navigation.
        if (ClickDebouncer.isRapidClick(v)) return

        // Views are matched by identity against the bound fields; unmatched views return without
        // starting anything.
        val intent = when (v) {
            ivEditUserInfo -> {
                Intent(requireActivity(), SCInformationActivity::class.java)
            }

            tvJoinVip -> {
                // 显示会员观影卡
                openVipViewingCard()
                return
            }

            clBrowseHistory -> {
                Intent(requireActivity(), SCBrowseRecordActivity::class.java)
            }

            tvIsVip -> {
                // 显示会员观影卡
                openVipViewingCard()
                return
            }

            tvUserName -> {
                Intent(requireActivity(), SCInformationActivity::class.java)
            }

            ivAvatar -> {
                Intent(requireActivity(), SCInformationActivity::class.java)
            }

            else -> return
        }

        // Reached only by the branches that produced an Intent.
        startActivity(intent)
    }

    /**
     * 处理activity返回回调
     */
    private fun handleActivityResult(result: ActivityResult) {

    }


    /**
     * 更新Banner
     */
    private fun requestBannerAd(llTopShow: Boolean) {
        // Fetches the ActivityEventModule and forwards the flag; onExtResume always passes false.
        ModuleManager.getInstance()
            .getModule(ActivityEventModule::class.java)
            .onActivityUpdate(requireActivity(), 99, 0, llTopShow)
    }

    /**
     * 显示充值钻石页面
     */
    private fun openDiamondPurchase() {
        val diamondService = ModuleManager.getInstance().getModule(DiamondModule::class.java)

        val title = AppInitializer.getTranslatedString(30819)
        val content = AppInitializer.getTranslatedString(30820)
        // The result comes back through diamondLauncher, and with it to handleActivityResult.
        diamondService.B(this, 1, diamondLauncher, title, content, 20)
    }

    /**
     * 显示会员观影卡
     */
    private fun openVipViewingCard() {
        // Uses the same title and content keys as openDiamondPurchase, but passes its own count
        // and sends the result through vipViewingCardLauncher.
        val accountService = ModuleManager.getInstance().getModule(AccountService::class.java)

        // 标题
        val title = AppInitializer.getTranslatedString(30819)
        // 描述
        val content = AppInitializer.getTranslatedString(30820)
        val maxCount = 15
        accountService.openVipViewingCard(this, 1, vipViewingCardLauncher, title, content, maxCount)
    }
}
