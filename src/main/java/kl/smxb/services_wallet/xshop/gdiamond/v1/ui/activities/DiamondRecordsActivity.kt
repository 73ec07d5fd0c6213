/*
 * Shows a scrolling list of diamond records loaded through DiamondViewModel. onInitView sets the
 * layout, binds the views, attaches the adapter and a divider, puts the loading view into its
 * loading state, registers listeners and only then starts the fetch. The view model's loadedState
 * LiveData drives handleRecords, which either fills the adapter from viewModel.records() or shows
 * the failure state, whose retry callback fetches again.
 */
package kl.smxb.services_wallet.xshop.gdiamond.v1.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import androidx.recyclerview.widget.DividerItemDecoration as ListDividerDecoration
import app.modules.wallet.R
import app.diamond.v1.adapters.DiamondItemAdapter
import app.modules.wallet.services.diamond.records.ui.viewmodel.DiamondViewModel
import kl.smxb.base.ui.SCTopBackBlackArrowImageView
import kl.smxb.base.ui.loading.SCLoadingView

class DiamondRecordsActivity : PortraitActivity(), View.OnClickListener {

    /**
     * Created lazily on first access, which is the observe call in initListeners;
     * ViewModelProvider returns the same instance while this activity's ViewModelStore lives.
     */
    private val viewModel: DiamondViewModel by lazy {
        ViewModelProvider(this).get(DiamondViewModel::class.java)
    }

    private lateinit var rvRecordList: RecyclerView
    private lateinit var rvLoading: SCLoadingView
    private lateinit var navBack: SCTopBackBlackArrowImageView
    private lateinit var navTitle: TextView
    private lateinit var tvTips: TextView

    private lateinit var adapter: DiamondItemAdapter
    private lateinit var layoutManager: LinearLayoutManager

    companion object {
        /**
         * Takes no extras, so the screen always starts with an empty list and a fresh fetch.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DiamondRecordsActivity::class.java))
        }
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun needsFullscreen(): Boolean {
        return false
    }

    /**
     * Order matters: initViews fills the lateinit fields that initListeners and handleRecords use,
     * and the observer is registered before loadRecords starts the fetch.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        barColor.attach(this)
        setContentView(R.layout.diamondRecords)
        initViews()
        initListeners()
        loadRecords()
    }

    /**
     * The result does not come back through this call; it arrives as a Boolean on loadedState.
     */
    private fun loadRecords() = viewModel.fetch()

    /**
     * true means records() is ready and goes to the adapter before the loading view's showDelayed
     * call; false keeps the list as it was and shows the failure state with its retry.
     */
    private fun handleRecords(success: Boolean) {
        if (success) {
            adapter.setItems(viewModel.records())
            rvLoading.showDelayed()
        } else {
            rvLoading.showFailure()
        }
    }

    private fun initListeners() {
        navBack.setOnClickListener(this)
        // Retrying shows the loading state again and refetches the records
        rvLoading.setRetryCallback { rvLoading.showLoading(); viewModel.fetch() }
        // Observing with this activity as owner ties delivery to its lifecycle.
        viewModel.loadedState().observe(this) { handleRecords(it) }
    }

    private fun initViews() {
        rvRecordList = findViewById(R.id.recordList)
        rvLoading = findViewById(R.id.loadingView)
        navBack = findViewById(R.id.navBack)
        navTitle = findViewById(R.id.navTitle)
        tvTips = findViewById(R.id.tvTips)

        adapter = DiamondItemAdapter()
        layoutManager = LinearLayoutManager(this)

        rvRecordList.layoutManager = layoutManager
        rvRecordList.adapter = adapter

        val diver = ListDividerDecoration(this, LinearLayoutManager.VERTICAL)
        diver.setDrawable(resources.getDrawable(R.drawable.dividerDrawable))
        rvRecordList.addItemDecoration(diver)

        // The loading view stays in this state until handleRecords first runs.
        rvLoading.showLoading()
        navTitle.text = AppInitializer.getTranslatedString(60235)
        tvTips.text = AppInitializer.getTranslatedString(60236)
    }

    /**
     * Only navBack is registered with this listener, so other views never reach finish here.
     */
    override fun onClick(v: View?) {
        if(v == navBack) {
            finish()
        }
    }
}
