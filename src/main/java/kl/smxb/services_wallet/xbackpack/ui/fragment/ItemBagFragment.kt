/*
 * Lists the props held in the view model's propsList: reload empties that list and asks the view
 * model to load, and the dataState observer then shows the rows or the empty or failure state. A
 * tap selects and uses the prop, and a use result of 1 loads the list again, so counts come from
 * the server and are not changed here.
 */
package kl.smxb.services_wallet.xbackpack.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.lib.wallet.LayoutIds
import app.lib.wallet.ViewIds
import app.props.viewmodel.PropsViewModel
import app.store.adapter.PropsAdapter
import kl.smxb.base.ui.loading.SCLoadingView

/**
 * The backpack's bag page: the user's props from the server; tapping a prop uses it, and the list
 * is then loaded again with the counts the server holds.
 */
class ItemBagFragment : Fragment() {
    /**
     * Scoped to this fragment, not its activity, so each bag page has its own instance.
     */
    private val viewModel: PropsViewModel by lazy { ViewModelProvider(this).get(PropsViewModel::class.java) }
    private lateinit var adapter: PropsAdapter
    private lateinit var loadingView: SCLoadingView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds.fragmentItemBag, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list: RecyclerView = view.findViewById(ViewIds.propsList)
        loadingView = view.findViewById(ViewIds.propsLoading)
        adapter = PropsAdapter(requireContext(), LayoutIds.itemProps, viewModel.propsList)
        // The prop is read from propsList at the tapped position, so that list must still match
        // the rows shown.
        adapter.setOnItemClickListener { _, position ->
            viewModel.selectProp(position, viewModel.propsList[position])
            viewModel.useSelectedProp()
        }
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        // 0: props listed; 1: none; -1: the request failed (retry from the loading view)
        viewModel.dataState.observe(viewLifecycleOwner) { state ->
            when (state) {
                0 -> {
                    loadingView.showDelayed()
                    adapter.updateItems(viewModel.propsList)
                }
                1 -> loadingView.showEmpty()
                else -> loadingView.showFailure()
            }
        }
        viewModel.useResult.observe(viewLifecycleOwner) { result ->
            if (result == 1) reload() else ToastHelper.showToast(requireContext(), AppInitializer.getTranslatedString(60011))
        }
        // Retry runs the same reload, so it also shows loading and empties the list first.
        loadingView.setRetryCallback { reload() }
        // The first load runs on every view creation, including a return from the back stack.
        reload()
    }

    private fun reload() {
        // Order matters: loading shows first, then the list is emptied, then the request starts.
        loadingView.showLoading()
        viewModel.propsList.clear()
        viewModel.loadProps()
    }
}
