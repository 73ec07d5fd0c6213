/*
 * Base for pages that show a vertical RecyclerView with a loading overlay and a paging progress
 * bar. createExtView finds the three views, binds the loading container with onRetryButtonClicked
 * as its retry action, then calls onPreInit and onViewCreated, in that order. The adapter is
 * attached later, in onVisible.
 */
package kl.smxb.m_me.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.animation.EmptyStateView
import app.ui.animation.ViewFader
import app.core.me.LayoutIds
import app.core.me.ViewIds
import com.google.android.material.progressindicator.LinearProgressIndicator

abstract class BaseVp2Fragment: BaseMeFragment() {
    val loadStateAdapter = EmptyStateView.create()
    internal val loadingBinder = ViewFader()

    protected lateinit var clLoading: ConstraintLayout
    lateinit var rvBase: RecyclerView
    lateinit var lpiProgressBar: LinearProgressIndicator

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.createExtView(inflater, container, savedInstanceState)
        val rootView = inflateView(inflater, container, savedInstanceState)
        clLoading = rootView.findViewById(ViewIds.meBaseFragmentLoading)
        rvBase = rootView.findViewById(ViewIds.rvBase)
        lpiProgressBar = rootView.findViewById(ViewIds.lpiProgressBar)

        loadStateAdapter.bindState(
            2,
            clLoading,
            this::onRetryButtonClicked
        )
        onPreInit()
        // This one-argument hook is not Fragment.onViewCreated(View, Bundle?); it runs here, after
        // the views are bound.
        onViewCreated(rootView)
        return rootView
    }

    @CallSuper
    open fun onPreInit() {
        loadingBinder.showAndHide(clLoading, rvBase)
    }

    @CallSuper
    override fun onVisible() {
        super.onVisible()
        val adapter = getRVContentAdapter<RecyclerView.ViewHolder>()

        // Each visible pass builds a new layout manager and re-reads the adapter, and it needs
        // rvBase to have been set by createExtView.
        rvBase.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        rvBase.itemAnimator?.addDuration = 0
        (rvBase.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvBase.adapter = adapter
    }

    open fun onViewCreated(rootView: View) {}
    open fun onRetryButtonClicked() {}
    override fun getLayoutId(): Int = LayoutIds.fragmentBaseVp2

    /** The page's list adapter; pages override it under one of these two names. */
    open fun <VH : RecyclerView.ViewHolder> getRVContentAdapter(): RecyclerView.Adapter<VH> = createAdapter()

    /**
     * This default calls back into getRVContentAdapter, so one of the two must be overridden to
     * end the calls.
     */
    open fun <VH : RecyclerView.ViewHolder> createAdapter(): RecyclerView.Adapter<VH> = getRVContentAdapter()

    protected fun updateLoadingVisibility(loadStates: CombinedLoadStates) {
        // The bar shows only while a refresh is loading and append has reached its end. For
        // example, refresh Loading with append not at its end hides the bar.
        if (loadStates.refresh is LoadState.Loading && loadStates.append.endOfPaginationReached) {
            lpiProgressBar.visibility = View.VISIBLE
        }else lpiProgressBar.visibility = View.GONE
    }
}
