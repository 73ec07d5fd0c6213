/*
 * Runs a diamond top-up dialog: it shows the balance, a grouped product list for the main payment
 * path, and a product list for other payment paths that is filtered by country. createExtView
 * reads the mode, inflates the matching layout, binds views, registers LiveData observers, builds
 * the adapters, then shows the loading dialog and asks the view model for refresh state. The
 * refresh result triggers requestSkuList, and the SKU result fills both lists and the country
 * strip. Tapping a product records it in the view model, then either starts payment or shows an
 * account-binding prompt. A payment status of 0 leads into startPay, which chooses between a
 * permission dialog, a review flow and a broadcast.
 */
package kl.smxb.services_wallet.xshop.gdiamond.v2dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.LoadingDialog
import app.ui.dialog.TipDialog
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.module.permission.PermissionModule
import app.module.picker.PickerModule
import app.core.ReviewManager
import app.core.ToastHelper
import app.ui.click.ClickDebouncer
import app.modules.wallet.R
import app.shop.selection.ShopSelectionStore
import app.payment.adapter2.ChannelAdapter
import app.payment.country.popup.CountryPopup
import app.modules.wallet.shop.diamond.data.payment.config.PaymentConfig
import app.payment.adapter.GroupAdapter
import app.payment.adapter.PaymentAdapter
import app.wallet.diamond.viewmodel.DiamondV2ViewModel
import java.lang.ref.WeakReference
import kl.smxb.base.architecture.BaseExtFragment

/**
 * Implements TipDialog.OperateListener so that bindAccountDialog, built with operate type 8000,
 * can call back into onOperate1 and onOperate2.
 */
class DiamondV2DialogFragment : BaseExtFragment(), TipDialog.OperateListener {

    // region UI 组件

    // 主容器
    private var rechargeButton: View? = null
    /**
     * Made visible only when the country list is non-empty, and nothing here hides it again.
     */
    private lateinit var otherPaymentContainer: ConstraintLayout

    // 钻石余额
    private lateinit var diamondNumText: TextView
    private lateinit var rechargeText: TextView
    // 赞助支付主选区
    private lateinit var rvPaymentMethod: RecyclerView
    private lateinit var rvPaymentAdapter: GroupAdapter
    private lateinit var rvLayoutManager: LinearLayoutManager
    /**
     * Shared by the click listeners of both GroupAdapters, so selecting a row in either list
     * clears the previously selected row, even if it belongs to the other list.
     */
    private var selectedHolder: PaymentAdapter.PaymentViewHolder? = null
    /**
     * Recreated on each showCountryPopup call and stays null until the first one. The country
     * strip listener also reads it to keep the popup's selection in step.
     */
    private var countryPopup: CountryPopup? = null
    /**
     * Overwritten in createExtView before inflation, because getLayoutId reads it to pick the
     * layout.
     */
    private var mode: Int = 0

    // 其它支付区
    private lateinit var tvOtherPaymentText: TextView
    private lateinit var ivMoreArrow: ImageView
    private lateinit var tvMoreText: TextView
    private lateinit var rvCountry: RecyclerView
    private lateinit var rvCountryManager: LinearLayoutManager
    private lateinit var rvCountryAdapter: ChannelAdapter
    private lateinit var rvOtherPayment: RecyclerView
    private lateinit var rvOtherAdapter: GroupAdapter
    private lateinit var rvOtherManager: LinearLayoutManager

    // 弹窗
    private var loadingDialog: LoadingDialog? = null
    /**
     * Built with operate type 8000 in bindViews. onOperate1 and onOperate2 ignore callbacks that
     * carry any other type.
     */
    private lateinit var bindAccountDialog: TipDialog

    // 交互 / 支持工具
    private val viewModel: DiamondV2ViewModel by lazy {
        // Lazily created and scoped to this fragment, so every observer and listener here shares
        // one instance.
        ViewModelProvider(this).get(DiamondV2ViewModel::class.java)
    }
    /**
     * One instance per fragment. startPay checks it and launches reviews through it, and
     * registerPermissionCallback subscribes to it.
     */
    private val reviewManager = ReviewManager.create()

    // endregion

    // region 生命周期

    override fun createExtView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {

        // When there are no arguments or the key is missing, mode becomes 1 and the second layout
        // is used. Only an explicit 0 selects the first layout and passes true to
        // PaymentConfig.checkMode.
        mode = arguments?.getInt(AppInitializer.getTranslatedString(30407), 1) ?: 1
        PaymentConfig.checkMode(mode == 0)

        // 加载视图
        val view = inflater.inflate(getLayoutId(), group, false)

        // 把所有的 findViewById 抽离出去
        bindViews(view)

        // 观测数据变化
        observeViewModel()

        // 初始化列表
        setupRecyclerViews()

        // 设置动画资源
        view.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.pop_enter
            )
        )

        return view
    }

    override fun onExtDestroy() {
        super.onExtDestroy()
        // Any exception from dismissing the loading dialog is swallowed so that teardown carries
        // on.
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            // 关闭弹窗失败时忽略
        }
    }

    /**
     * Rereads only viewModel.balance; the product and country lists are not reloaded on resume.
     */
    override fun onResumeAgain() {
        super.onResumeAgain()

        // 重新刷新钻石
        refreshDiamondText()
    }

    /**
     * These overrides only delegate to the base class.
     */
    override fun onExtPause() = super.onExtPause()
    override fun onExtResume() = super.onExtResume()
    override fun onExtStart() = super.onExtStart()
    override fun onExtStop() = super.onExtStop()

    override fun onFirstResume() = super.onFirstResume()

    /**
     * A mode of 0 gives the first layout, and any other value, including the default 1, gives the
     * second.
     */
    override fun getLayoutId() = if (mode == 0) {
        R.layout.kti_diamond_main_dialog
    } else {
        R.layout.kti_diamond_main_dialog2
    }

    // endregion

    // region 绑定 UI 和 LiveData

    private fun bindViews(view: View) {
        // Set on the PaymentAdapter type rather than on an instance, so it stays off for adapters
        // created after this point.
        PaymentAdapter.autoSelectEnabled = false

        // 返回箭头
        val ivBack = view.findViewById<ImageView>(R.id.mvxoyzqctbdyyb)

        // 充值
        rechargeText = view.findViewById(R.id.vwinqgymu)

        // 钻石余额
        diamondNumText = view.findViewById(R.id.oioow)

        // 赞助支付的商品选择区域
        rvPaymentMethod = view.findViewById(R.id.gtbzyknvw)

        // 地区切换的选择区域
        rvCountry = view.findViewById(R.id.hhigqghcsz)

        // 其它支付的商品选择区域
        rvOtherPayment = view.findViewById(R.id.jaqolhfaxwx)

        // 其它支选择支付的文本框
        tvOtherPaymentText = view.findViewById(R.id.esdfhnyizvhnzo)

        tvMoreText = view.findViewById(R.id.yywgix)

        // 向右的箭头
        ivMoreArrow = view.findViewById(R.id.adatw)

        // Label texts come from AppInitializer by numeric id instead of from layout resources.
        rechargeText.text = AppInitializer.getTranslatedString(60231)
        tvOtherPaymentText.text = AppInitializer.getTranslatedString(60168)
        tvMoreText.text = AppInitializer.getTranslatedString(60190)

        // 其它支付容器
        otherPaymentContainer = view.findViewById(R.id.qpjyb)

        rechargeButton = view.findViewById(R.id.ll_other_payment_check_v2)
        rechargeButton?.setOnClickListener {
            // A second tap on the same view within 1000 ms is dropped, so only the first tap sends
            // the other-payment broadcast.
            if (!ClickDebouncer.isRapidClick(it, 1000L)) {
                sendOtherBroadcast()
            }
        }

        // The label and the arrow both open the same country popup.
        tvMoreText.setOnClickListener { showCountryPopup() }
        ivMoreArrow.setOnClickListener { showCountryPopup() }

        // 初始化绑定账号弹窗
        bindAccountDialog = TipDialog(
            requireContext(),
            8000
        )

        // 初始化加载弹窗
        loadingDialog = LoadingDialog(requireContext())

        // 箭头刷新
        updateMoreArrow(viewModel.isAccountReady)
    }

    /**
     * Swaps only the arrow icon. Both click listeners stay attached whatever the account state.
     */
    private fun updateMoreArrow(isAccount: Boolean){
        val arId = if(isAccount) {
            R.mipmap.ic_more_arrow_enabled
        } else {
            R.mipmap.ic_more_arrow_disabled
        }
        ivMoreArrow.setImageResource(arId)
    }


    /**
     * All three observers use the fragment as lifecycle owner. They are registered before
     * setupRecyclerViews assigns the adapters, which relies on LiveData delivering only once the
     * fragment is started.
     */
    private fun observeViewModel() {
        // 钻石余额刷新
        viewModel.refreshStateLiveData.observe(this) {
            // This is the first step of the load chain. requestRefreshState leads here, and
            // requestSkuList leads to the skuLoadedLiveData observer below.
            refreshDiamondText()
            // 尝试加载商品列表
            viewModel.requestSkuList()
        }

        // 商品列表加载结果刷新
        viewModel.skuLoadedLiveData.observe(this) { success ->
            if (success) {
                // When the load succeeds but the SKUs are not ready, the observer waits and
                // returns early, which also skips the loadingDialog dismiss at the end. The dialog
                // stays up until a later emission.
                if (!viewModel.isSkuReady) {
                    // 数据未就绪时等待
                    viewModel.waitForGoogleSku()
                    return@observe
                }

                // 获取缓存的国家
                val cachedCountry = viewModel.cachedCountry
                // The same default entity becomes the current item in both product lists.
                val defaultEntity = viewModel.getDefaultPaymentEntity()

                // 记录选中的国家
                viewModel.setSelectedCountry(cachedCountry)

                // 刷新赞助支付列表
                val convertedGoogle = viewModel.convertSkuList(viewModel.skuGroups)
                // The main list is built from viewModel.skuGroups, while the other-payment list
                // below is built from viewModel.cachedSkuList.
                rvPaymentAdapter.setOriginalDataWithFolding(convertedGoogle)
                rvPaymentAdapter.setCurrentData(defaultEntity)
                rvPaymentAdapter.notifyDataSetChanged()

                // 刷新其它支付列表
                val convertedAll = viewModel.convertSkuList(viewModel.cachedSkuList)
                rvOtherAdapter.setOriginalDataWithFolding(convertedAll)
                rvOtherAdapter.setCurrentData(defaultEntity)
                rvOtherAdapter.notifyDataSetChanged()

                // 刷新国家列表
                val countries = viewModel.getCountryList()
                // The adapter still receives an empty list. Only the container's visibility
                // depends on there being at least one country.
                if (countries.isNotEmpty()) {
                    otherPaymentContainer.visibility = View.VISIBLE
                }
                rvCountryAdapter.setChannels(countries)
                // The strip's selection is set to the same cached country that was just stored in
                // the view model.
                rvCountryAdapter.selectedChannel = cachedCountry
                rvCountryAdapter.notifyDataSetChanged()
            } else {
                // 刷新赞助支付列表
                val convertedGoogleFallback = viewModel.convertSkuList(viewModel.skuGroups)
                // On failure, only the main list is refilled, with no current item set. The
                // other-payment list and the country strip keep their previous contents.
                rvPaymentAdapter.setOriginalDataWithFolding(convertedGoogleFallback)
                rvPaymentAdapter.notifyDataSetChanged()
            }

            // Reached on success and on failure; only the early return above bypasses it.
            loadingDialog?.dismiss()
        }

        // 支付结果
        viewModel.paymentStatusLiveData.observe(this) { status ->

            refreshDiamondText()

            // The balance is refreshed for every status. Status 0 shows its own toast, runs
            // startPay(-1) and returns, so it never reaches the toast below.
            if (status != null && status == 0) {
                val text = AppInitializer.getTranslatedString(60186)
                ToastHelper.showToast(requireContext(), text)

                // 这里执行后续操作
                startPay(-1)
                return@observe
            }

            // For example, status 2 shows text 60187, while status 1 or a null status shows 60152.
            val textId = if (status != null && status == 2) {
                60187
            } else {
                60152
            }
            ToastHelper.showToast(requireContext(), AppInitializer.getTranslatedString(textId))
        }
    }

    private fun refreshDiamondText() {
        // Shows the view model's balance as-is, with no formatting.
        diamondNumText.text = viewModel.balance.toString()
    }

    /**
     * A new popup is built on each call, preselected with viewModel.selectedCountry.
     */
    private fun showCountryPopup() {
        val countries = viewModel.getCountryList()

        countryPopup = CountryPopup(requireActivity(), countries)

        countryPopup?.selectCountry(viewModel.selectedCountry)

        countryPopup?.setOnCountrySelected { channel ->
            // 更新 channel 列表
            rvCountryAdapter.selectChannel(channel, null)

            //  找到 渠道 所在的位置
            val position = rvCountryAdapter.indexOfChannel()

            // 滚动 渠道 列表到指定位置
            rvCountry.scrollToPosition(position)

            // 刷新渠道列表
            rvCountryAdapter.notifyDataSetChanged()

            // Unlike the strip listener, this popup path does not call
            // viewModel.setSelectedCountry; it only updates the adapters.
            val selectionStore = ShopSelectionStore.getInstance()
            val cachedCountry = selectionStore.diamondCountry
            // The other-payment list is rebuilt when the store holds no country or a different
            // one. For example, with country A stored, picking B rebuilds it from
            // getSkuListForCountry, while picking A restores the saved selection, origin, visible
            // and removed data.
            if (cachedCountry.isNullOrEmpty() || !cachedCountry.equals(channel.countryName)) {
                // 使用切换好的国家重新加载 SKU 列表数据
                val skuList = viewModel.getSkuListForCountry(channel)
                val convertedAll = viewModel.convertSkuList(skuList)
                rvOtherAdapter.setOriginalDataWithFolding(convertedAll)
            } else {
                // 还原缓存的商品数据
                rvOtherAdapter.updateData(
                    selectionStore.diamondSelected,
                    selectionStore.diamondOriginList,
                    selectionStore.diamondVisibleList,
                    selectionStore.diamondRemovedMap
                )
            }

            // 刷新商品列表
            rvOtherAdapter.notifyDataSetChanged()

            // 关闭弹窗
            countryPopup?.dismiss()
        }

        // 弹出在 activity 视图上
        countryPopup?.showAt(requireActivity().window.decorView)

        // 降低主界面亮度
        val lp = requireActivity().window.attributes
        // Dims the whole activity window while the popup is showing. The same attributes object is
        // captured by the dismiss listener below.
        lp.alpha = 0.5f
        requireActivity().window.attributes = lp

        // Popup 关闭时恢复亮度
        countryPopup?.setOnDismissListener {
            countryPopup?.dismiss()
            // Always resets alpha to 1.0 when the popup closes, rather than restoring whatever
            // value was there before.
            lp.alpha = 1.0f
            requireActivity().window.attributes = lp
        }
    }

    // endregion

    // region 初始化商品列表

    private fun setupRecyclerViews() {
        //region 赞助支付
        // 1.初始化 Adapter
        rvPaymentAdapter = GroupAdapter()

        // 2.布局方式 - 线性布局
        rvLayoutManager = LinearLayoutManager(requireContext())

        // 3.绑定 Adapter 和方向
        rvPaymentMethod.adapter = rvPaymentAdapter
        // A vertical LinearLayoutManager, the constructor's default orientation.
        rvPaymentMethod.layoutManager = rvLayoutManager

        // 4.商品点击事件
        rvPaymentAdapter.setOnItemClickListener { model, holder, _ ->
            // 单选侦听
            if (selectedHolder != null && selectedHolder != holder) {
                // Clears the old row only when a different holder is tapped. Each tap, including a
                // repeat on the same row, records the entity and calls onPayClicked again.
                selectedHolder?.container?.isSelected = false
            }
            selectedHolder = holder

            // 点击之后记录这个数据
            viewModel.setPaymentEntity(model)

            // 匹配采购的渠道
            onPayClicked()
        }

        //endregion


        // region 国家栏 - 列表的方向是水平滚动
        rvCountryAdapter = ChannelAdapter()
        // A horizontal layout for the country strip, not reversed.
        rvCountryManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )

        rvCountry.adapter = rvCountryAdapter
        rvCountry.layoutManager = rvCountryManager
        // A strip tap updates the view model, the popup (if it has been opened) and the tapped
        // holder, then applies the same reload-or-restore rule as the popup.
        rvCountryAdapter.setOnChannelSelected { selectedChannel, holder ->
            // 国家记录状态
            viewModel.setSelectedCountry(selectedChannel)

            // 弹窗的国家选中状态
            countryPopup?.selectCountry(selectedChannel)

            // 更新 holder
            rvCountryAdapter.selectChannel(selectedChannel, holder)

            val selectionStore = ShopSelectionStore.getInstance()
            val cachedCountry = selectionStore.diamondCountry
            // Here A and B are compared by countryName against ShopSelectionStore.diamondCountry,
            // in the same way as the popup path.
            if (cachedCountry.isNullOrEmpty() || !cachedCountry.equals(selectedChannel.countryName)) {
                // 使用切换好的国家重新加载 SKU 列表数据
                val skuList = viewModel.getSkuListForCountry(selectedChannel)
                val convertedAll = viewModel.convertSkuList(skuList)
                rvOtherAdapter.setOriginalDataWithFolding(convertedAll)
            } else {
                // 还原缓存的商品数据
                rvOtherAdapter.updateData(
                    selectionStore.diamondSelected,
                    selectionStore.diamondOriginList,
                    selectionStore.diamondVisibleList,
                    selectionStore.diamondRemovedMap
                )
            }

            // 刷新商品列表
            rvOtherAdapter.notifyDataSetChanged()
        }
        // endregion

        // region 其它方式的商品列表
        rvOtherAdapter = GroupAdapter()
        // The other-payment list also scrolls vertically.
        rvOtherManager = LinearLayoutManager(requireContext())

        rvOtherPayment.adapter = rvOtherAdapter
        rvOtherPayment.layoutManager = rvOtherManager

        // Shares selectedHolder and onPayClicked with the main list, so both lists behave as one
        // single-choice selection.
        rvOtherAdapter.setOnItemClickListener { model, holder, _ ->
            // 单选侦听
            if (selectedHolder != null && selectedHolder != holder) {
                selectedHolder?.container?.isSelected = false
            }
            selectedHolder = holder

            // 点击之后记录这个数据
            viewModel.setPaymentEntity(model)

            // 匹配采购的渠道
            onPayClicked()
        }

        // endregion

        // region 分隔符
        rvPaymentMethod.addItemDecoration(
            PaymentItemDecoration(),
            0
        )
        // endregion

        // 商品列表重试回调
        rvPaymentAdapter.setRetryListener {
            // A retry re-requests only the SKUs, not the balance. The skuLoadedLiveData observer
            // dismisses the loading dialog again.
            loadingDialog?.show()
            viewModel.requestSkuList()
        }

        // 查询钻石
        loadingDialog?.show()
        // Starts the load chain. loadingDialog is created in bindViews, which is why bindViews
        // must run before this method.
        viewModel.requestRefreshState()
    }

    // endregion

    // region 执行支付的逻辑

    private fun onPayClicked() {
        // With an active subscription, payment starts straight away using the view model's module
        // name and referrer id. Otherwise the binding prompt is shown.
        if (viewModel.hasActiveSubscription) {
            viewModel.startPayment(
                requireActivity(),
                viewModel.moduleName,
                viewModel.referrerContentId
            )
        } else {
            // 弹出绑定账号提示
            bindAccountDialog.setTitleText(AppInitializer.getTranslatedString(60010))
            // The dialog texts and listener are reset every time the prompt is shown, so the
            // dialog can be reused across taps.
            bindAccountDialog.setContentText(AppInitializer.getTranslatedString(60219))
            bindAccountDialog.setOperate1Text(AppInitializer.getTranslatedString(60220))
            bindAccountDialog.setOperate2Text(AppInitializer.getTranslatedString(60221))
            bindAccountDialog.setListener(this)
            bindAccountDialog.show()
        }
    }

    /**
     * Reacts only to the dialog's own operate type 8000. It calls the permission module with
     * 10001, then closes the prompt.
     */
    override fun onOperate1(operateType: Int) {
        if (operateType != 8000) {
            return
        }

        val permissionModule =
            ModuleManager.getInstance().getModule(PermissionModule::class.java)
        permissionModule.hideDialog(requireActivity(), 10001)

        bindAccountDialog.dismiss()
    }

    /**
     * Also guarded by type 8000; it forwards to the picker module with 20000 before closing the
     * prompt.
     */
    override fun onOperate2(operateType: Int) {
        if (operateType != 8000) {
            return
        }

        val pickerModule =
            ModuleManager.getInstance().getModule(PickerModule::class.java)
        pickerModule.onPickerCancel(requireActivity(), 20000)

        bindAccountDialog.dismiss()
    }

    // endregion

    // region 购买成功的后续操作

    private fun startPay(code: Int) {
        // When shouldShowPayment returns true, the permission dialog with 10000 is shown and
        // nothing else runs. Otherwise contentPosition decides what happens next. At 0, a review
        // of type 2 runs if one is allowed, and if not, the payment broadcast is sent. At 1, a
        // review of type 1 runs only when allowed. Any other position does nothing.
        val accountShouldBind = viewModel.shouldShowPayment(asExtApp(requireActivity().application))
        if (accountShouldBind) {
            val payPermissionModule =
                ModuleManager.getInstance().getModule(PermissionModule::class.java)

            // 弹出绑定
            payPermissionModule.showDialog(
                requireActivity(),
                10000
            )
            return
        }
        // 根据当前页面位置响应对应的交互
        if (viewModel.contentPosition == 0) {
            // 检查当前设备是否可以展示弹窗
            if (reviewManager.canShowReview()) {
                // 展示评论弹窗
                reviewManager.launchReview(
                    requireActivity(),
                    2,
                    code,
                    ReviewCompletedAction(this)
                )
                return
            }

            // 发送广播
            sendPaymentBroadcast()
            return
        }

        // 检查当前设备是否可以展示弹窗
        if (viewModel.contentPosition == 1 && reviewManager.canShowReview()) {
            // 展示评论弹窗
            reviewManager.launchReview(
                requireActivity(),
                1,
                code,
                ReviewDismissedAction(this)
            )
        }
    }

    /**
     * Uses the same action as sendOtherBroadcast and differs only in the extra key (30113 here).
     * setPackage limits delivery to receivers in this app.
     */
    private fun sendPaymentBroadcast() {
        Intent().apply {
            action = AppInitializer.getTranslatedString(30112)
            addCategory(Intent.CATEGORY_DEFAULT)
            setPackage(requireContext().packageName)
            putExtra(AppInitializer.getTranslatedString(30113), true)
        }.also {
            requireActivity().sendBroadcast(it)
        }
    }

    /**
     * Differs from sendPaymentBroadcast only in the extra key, 30114.
     */
    private fun sendOtherBroadcast() {
        Intent().apply {
            action = AppInitializer.getTranslatedString(30112)
            addCategory(Intent.CATEGORY_DEFAULT)
            setPackage(requireContext().packageName)
            putExtra(AppInitializer.getTranslatedString(30114), true)
        }.also {
            requireActivity().sendBroadcast(it)
        }
    }

    /**
     * Of the reported events, only type 2 sends the payment broadcast; all other event types are
     * ignored.
     */
    private fun registerPermissionCallback() {
        reviewManager.reportState { eventType, _ ->
            // 状态为 2 时发送广播
            if (eventType == 2) {
                sendPaymentBroadcast()
            }
        }
    }

    /**
     * Holds the fragment weakly so that a pending review callback does not keep it alive, and does
     * nothing once the fragment is gone or detached.
     */
    private class ReviewCompletedAction(fragment: DiamondV2DialogFragment) : () -> Unit {
        //1. 声明应用弱引用
        private val fragmentWeak = WeakReference(fragment)

        override fun invoke() {
            if (fragmentWeak.get() == null || !fragmentWeak.get()!!.isAdded) {
                return
            }

            //2. 监听评论弹窗状态
            fragmentWeak.get()!!.registerPermissionCallback()
        }
    }

    /**
     * Also guarded by a weak reference and isAdded, and it sends the same intent that
     * sendOtherBroadcast builds.
     */
    private class ReviewDismissedAction(fragment: DiamondV2DialogFragment) : () -> Unit {
        //1. 声明应用弱引用
        private val fragmentWeak = WeakReference(fragment)

        override fun invoke() {
            if (fragmentWeak.get() == null || !fragmentWeak.get()!!.isAdded) {
                return
            }

            //2. 发送通知给其他实例
            Intent().apply {
                action = AppInitializer.getTranslatedString(30112)
                addCategory(Intent.CATEGORY_DEFAULT)
                setPackage(fragmentWeak.get()!!.requireActivity().packageName)
                putExtra(AppInitializer.getTranslatedString(30114), true)
            }.also {
                //3. 发送通知
                fragmentWeak.get()!!.requireActivity().sendBroadcast(it)
            }
        }
    }

    // endregion
}
