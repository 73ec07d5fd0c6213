/*
 * Lists privileges in a vertical RecyclerView above a confirm button, building a new
 * PrivilegeRepository each time the view is created and handing its loadPrivileges result to
 * PrivilegeAdapter. It reads no arguments and builds its view in createExtView. Confirm taps go to
 * the callback set through setOnConfirmListener, or nowhere if none is set.
 */
package kl.smxb.m_new_view.wallet.revv.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.core.resources.AppInitializer

import app.common.feature.LayoutIds
import app.common.feature.ViewIds
import app.reward.dialog.pager.PrivilegeAdapter
import k.a.f.j.a.a.privilegedata.PrivilegeRepository

import kl.smxb.base.architecture.BaseExtFragment

class UIVipFragment : BaseExtFragment() {

    private var vipData: PrivilegeRepository? = null
    private var recyclerView: RecyclerView? = null
    private var confirmButton: TextView? = null
    /**
     * Assignable only through setOnConfirmListener; the latest listener wins.
     */
    var callback: (() -> Unit)? = null
        private set

    override fun getLayoutId(): Int = LayoutIds.fragmentVip

    fun setOnConfirmListener(callback: () -> Unit) {
        this.callback = callback
    }

    private fun onConfirmClick(view: View) {
        callback?.invoke()
    }

    override fun createExtView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = createView(inflater, group, bundle)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        recyclerView = view.findViewById(ViewIds.vipList)
        confirmButton = view.findViewById(ViewIds.vipConfirm)
        confirmButton?.text = AppInitializer.getTranslatedString(60239)

        // A fresh repository is created per view creation, so privileges are loaded again whenever
        // the view is recreated.
        vipData = PrivilegeRepository()

        // requireContext throws if the fragment is not attached, which holds while its view is
        // being created.
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        recyclerView?.adapter = PrivilegeAdapter(requireContext(), vipData!!.loadPrivileges())

        confirmButton?.setOnClickListener { onConfirmClick(it) }
    }
}
