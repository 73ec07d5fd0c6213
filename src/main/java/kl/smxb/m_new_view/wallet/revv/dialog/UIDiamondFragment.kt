/*
 * Displays a cover image, a title and a confirm button inside a BaseExtFragment, reading the cover
 * URL from the fragment arguments when the view is created. Confirm taps are forwarded to a
 * callback the host supplies through setOnConfirmListener; without one, a tap does nothing.
 */
package kl.smxb.m_new_view.wallet.revv.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.core.ImageLoader
import app.core.resources.AppInitializer

import app.common.feature.LayoutIds
import app.common.feature.ViewIds

import kl.smxb.base.architecture.BaseExtFragment

class UIDiamondFragment : BaseExtFragment() {

    private var coverImage: ImageView? = null
    private var titleView: TextView? = null
    private var confirmButton: TextView? = null
    /**
     * Readable from outside but assignable only through setOnConfirmListener; a later call
     * replaces the earlier listener.
     */
    var callback: (() -> Unit)? = null
        private set

    override fun getLayoutId(): Int = LayoutIds.fragmentDiamond

    fun setOnConfirmListener(callback: () -> Unit) {
        this.callback = callback
    }

    private fun onConfirmClick(view: View) {
        callback?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = createView(inflater, container, savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, so the host must
        // always attach a bundle.
        val bundle = requireArguments()
        initViews(view, bundle)
        return view
    }

    private fun initViews(view: View, bundle: Bundle) {
        // The key is a translated string; a missing entry yields an empty URL, which is still
        // passed to ImageLoader.
        val tempCoverUrl = bundle.getString(AppInitializer.getTranslatedString(30730), "")

        coverImage = view.findViewById(ViewIds.diamondCover)
        titleView = view.findViewById(ViewIds.diamondTitle)
        confirmButton = view.findViewById(ViewIds.diamondConfirm)
        confirmButton?.text = AppInitializer.getTranslatedString(60231)

        ImageLoader.loadUrl(coverImage!!, tempCoverUrl, false)
        titleView?.text = AppInitializer.getTranslatedString(60242)
        confirmButton?.setOnClickListener { onConfirmClick(it) }
    }
}
