/*
 * Runs a points mall screen that shows the user's points balance and a three-column grid of goods,
 * and handles exchanging points for an item through dialogs. onInitView binds the views, registers
 * LiveData observers, then sets the texts and starts loading the goods list; the list observer
 * builds the adapter once loading succeeds. Tapping an item selects it in the view model and opens
 * a PointsDialog with this activity as its callback. The dialog's choices come back through
 * onOptionSelected, which either reloads property behind a LoadingDialog or starts an exchange.
 * The exchange result code then decides which follow-up dialog replaces the current one in the
 * shared `dialog` field.
 */
package kl.smxb.services_wallet.xshop.gpm.ui.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.LoadingDialog
import app.ui.activity.PortraitActivity
import app.auth.profile.AuthView
import app.module.ModuleManager
import app.core.resources.AppInitializer
import app.core.ToastHelper
import app.ui.click.ClickDebouncer
import app.core.wallet.LayoutIds
import app.core.wallet.ViewIds
import points.dialog.PointsDialog
import app.core.wallet.shop.points.mall.adapter.PointsGoodsAdapter
import xshop.pointsmall.viewmodel.PointsExchangeViewModel
import kl.smxb.base.ui.loading.SCLoadingView
import kl.smxb.services_wallet.xbackpack.ui.activity.BackpackActivity

class PointsMallActivity : PortraitActivity(), View.OnClickListener, PointsDialog.OptionCallback {
    companion object {

        /**
         * Launches the screen with a plain intent, with no extras, flags or result request.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PointsMallActivity::class.java))
        }
    }
    lateinit var navBackView: ImageView
    lateinit var navTitleView: TextView
    lateinit var navMoreActionView: TextView
    lateinit var pointsCountView: TextView
    lateinit var myPointsView: TextView
    lateinit var shopItemsRecyclerView: RecyclerView
    lateinit var loadingView: SCLoadingView
    lateinit var adapter: PointsGoodsAdapter
    lateinit var layoutManager: GridLayoutManager
    /**
     * Holds whichever PointsDialog was created last; every create call overwrites it, and only the
     * exchange-status observer dismisses the previous one first.
     */
    var dialog: PointsDialog? = null
    /**
     * Created on the first option-4 selection and reused afterwards; the property observer
     * dismisses it whatever the outcome.
     */
    var alertDialog: LoadingDialog? = null

    /**
     * Scoped to this activity through ViewModelProvider and created on first access, so every
     * observer and call here shares one instance.
     */
    val viewModel: PointsExchangeViewModel by lazy {
        ViewModelProvider(this).get(PointsExchangeViewModel::class.java)
    }
    fun bindViews() {
        navBackView = findViewById(ViewIds.nav_back)
        navTitleView = findViewById(ViewIds.nav_title)
        navMoreActionView = findViewById(ViewIds.nav_more_action)
        shopItemsRecyclerView = findViewById(ViewIds.shop_items)
        pointsCountView = findViewById(ViewIds.points_count)
        myPointsView = findViewById(ViewIds.my_points)
        loadingView = findViewById(ViewIds.loading_view)

        navMoreActionView.visibility = View.VISIBLE
    }

    fun setupListeners() {
        navBackView.setOnClickListener(this)
        navMoreActionView.setOnClickListener(this)

        // Dismisses any showing dialog before choosing a new one, so the non-cancelable
        // exchange-in-progress dialog closes when a result arrives.
        viewModel.exchangeStatusState.observe(this) { status ->
            dialog?.let {
                if(it.isDialogShowing()) {
                    it.dismiss()
                }
            }
            // Exchange result codes map to the dialog type that explains them
            when (status) {
                1 -> {
                     dialog = PointsDialog.factory.create(this, 2, this, null)
                     dialog?.show()
                }
                2202 -> {
                    dialog = PointsDialog.factory.create(this, 3, this, null)
                    dialog?.show()
                }
                2201 -> {
                    dialog = PointsDialog.factory.create(this, 4, this, null)
                    dialog?.show()
                }
                102 -> {
                    dialog = PointsDialog.factory.create(this, 5, this, null)
                    dialog?.show()
                }
                2200 -> {
                    dialog = PointsDialog.factory.create(this, 6, this, null)
                    dialog?.show()
                }
                else -> { }
            }
            pointsCountView.text = viewModel.getPoints().toString()
        }

        // Runs on every list load result, so each success builds a fresh adapter and layout
        // manager.
        viewModel.listLoadedState.observe(this) { success ->
            if (success) {
                pointsCountView.text = "${viewModel.getPoints()}"
                loadingView.showDelayed()
                setupAdapter()
            } else {
                loadingView.showFailure()
                ToastHelper.showToast(this,
                    AppInitializer.getTranslatedString(60011))
            }
        }

        // The balance text changes only on success, while the loading dialog is closed on both
        // success and failure.
        viewModel.propertyLoadedState.observe(this) { success ->
            if (success) {
                pointsCountView.text = "${viewModel.getPoints()}"
            } else {
                ToastHelper.showToast(this,
                    AppInitializer.getTranslatedString(60011))
            }
            alertDialog?.dismiss()
        }
    }

    /**
     * Dialog id 0 sends the option to showLoadingDialog and id 1 sends it to handleAction; any
     * other id is ignored.
     */
    override fun onOptionSelected(dialog: Int, option: Int) {
        when(dialog) {
            0 -> showLoadingDialog(option)
            1 -> handleAction(option)
        }
    }
    fun setupAdapter() {
        // The chosen item is stored in the view model before the balance check, so hasEnoughPoints
        // and a later exchangeSelectedItem both refer to that item; dialog type 0 is shown when
        // the balance is enough, otherwise type 4.
        adapter = PointsGoodsAdapter(this, viewModel.goodsList) { position, goods ->
            viewModel.selectItem(position, goods)
            val status = if (viewModel.hasEnoughPoints()) 0 else 4
            dialog = PointsDialog.factory.create(this, status, this, goods)
            dialog?.show()
        }
        layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        // Repeated setupAdapter calls would otherwise add one more decoration each time and stack
        // the offsets.
        if (shopItemsRecyclerView.itemDecorationCount < 1) {
            shopItemsRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    position: Int,
                    parent: RecyclerView
                ) {
                    // The column follows from the three-span grid, so position 5 gives column 2
                    // and offsets of 8 left and 16 right; inner gaps add up to 8 + 8 = 16,
                    // matching the outer edges.
                    val column = position % 3
                    when (column) {
                        0 -> outRect.set(16, 8, 8, 8)
                        1 -> outRect.set(8, 8, 8, 8)
                        2 -> outRect.set(8, 8, 16, 8)
                    }
                }
            })
        }
        shopItemsRecyclerView.layoutManager = layoutManager
        shopItemsRecyclerView.adapter = adapter
    }
    fun showLoadingDialog(option: Int) {
        // Only option 4 acts, showing the loading dialog before the property load whose observer
        // closes it.
        when (option) {
            4 -> {
                if (alertDialog == null) {
                    alertDialog = LoadingDialog(this)
                }
                alertDialog?.show()
                viewModel.loadProperty()
            }
        }
    }

    fun handleAction(option: Int) {
        // Options 0 to 3 are handled, 2 deliberately doing nothing; any other value throws
        // IllegalStateException.
        when (option) {
            0 -> {
                // The exchange dialog cannot be cancelled by touch or back, so it stays up until
                // the exchange-status observer dismisses it.
                dialog = PointsDialog.factory.create(this, 1, this, null)
                dialog?.setCanceledOnTouchOutside(false)
                dialog?.setCancelable(false)
                dialog?.show()
                viewModel.exchangeSelectedItem()
            }
            1 -> ModuleManager.getInstance().getModule(AuthView::class.java).openPrivacy(this)
            2 -> { }
            3 -> BackpackActivity.start(this)
            else -> throw IllegalStateException()
        }
    }
    /**
     * Besides setting texts, this starts the goods load, so it needs loadingView bound by
     * bindViews and the list observer already registered.
     */
    fun initTexts() {
        navTitleView.text = AppInitializer.getTranslatedString(60200)
        myPointsView.text = AppInitializer.getTranslatedString(60201)
        navMoreActionView.text = AppInitializer.getTranslatedString(60202)
        pointsCountView.text = "${viewModel.getPoints()}"

        loadingView.showLoading()
        viewModel.loadGoodsList()
    }

    fun refreshPointsCount() {
        pointsCountView.text = viewModel.getPoints().toString()
    }

    override fun needsFullscreen(): Boolean {
        return false
    }
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(LayoutIds.activity_points_mall)
        barColor.applyTo(this)

        bindViews()

        setupListeners()

        initTexts()

        barColor.applyTo(this)
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    /**
     * The balance is read again on every resume, not only after this screen's own loads.
     */
    public override fun onResumedHook() {
        super.onResumedHook()
        refreshPointsCount()
    }

    override fun onClick(view: View?) {
        // Clicks judged too rapid by ClickDebouncer are dropped before any navigation.
        if (ClickDebouncer.isRapidClick(view)) {
            return
        }
        // A null view maps to id 0, which matches neither branch.
        when (view?.id ?: 0) {
            ViewIds.nav_back -> finish()
            ViewIds.nav_more_action -> PointsMallRecordsActivity.start(this)
        }
    }
}
