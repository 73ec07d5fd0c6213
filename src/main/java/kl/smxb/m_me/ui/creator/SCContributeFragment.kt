/*
 * Shows a contribution page of four text blocks, two of which carry tappable links. LinkHelper
 * passes link taps to onLinkClick, which stores the URL in currentUrl and opens a one-item popup
 * only for copy links. Choosing that item runs onMenuItemClick, which reads currentUrl back,
 * strips a resource string from it and puts the result on the clipboard. currentUrl is the only
 * state the two callbacks share, so a copy uses the most recently tapped link.
 */
package kl.smxb.m_me.ui.creator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import app.core.base.link.LinkHelper
import app.core.resources.AppInitializer
import app.core.me.LayoutIds
import app.core.me.ViewIds
import app.ui.popup.AnchoredPopupMenu
import app.core.me.ui.popup.LinkStyler
import kl.smxb.base.architecture.BaseExtFragment

class SCContributeFragment
    : BaseExtFragment(), LinkHelper.LinkClickListener, PopupMenu.OnMenuItemClickListener {
    private var currentUrl: String = ""

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflateView(inflater, container, savedInstanceState)
        initViews(rootView)
        return rootView
    }


    private fun initViews(rootView: View?) {
        rootView?: return

        val tvDesc1 = rootView.findViewById<TextView>(ViewIds.tvContributeDesc1)
        val tvDesc2 = rootView.findViewById<TextView>(ViewIds.tvContributeDesc2)
        val tvDesc3 = rootView.findViewById<TextView>(ViewIds.tvContributeDesc3)
        val tvDesc4 = rootView.findViewById<TextView>(ViewIds.tvContributeDesc4)

        tvDesc2.setLinkTextColor(Color.BLUE)
        tvDesc3.setLinkTextColor(Color.BLUE)

        tvDesc1.text = AppInitializer.getString(60384)
        tvDesc2.text = AppInitializer.getString(60385)
        tvDesc3.text = AppInitializer.getString(60386)
        tvDesc4.text = AppInitializer.getString(60387)

        LinkHelper.create(2, tvDesc2, tvDesc3).setListener(this)
        // These casts need both texts to be Spannable once LinkHelper.create has run; any other
        // CharSequence makes `as` throw ClassCastException.
        LinkStyler.style(tvDesc2.text as Spannable)
        LinkStyler.style(tvDesc3.text as Spannable)
    }

    private fun isCopyLink(link: String): Boolean {
        // This is a case-sensitive substring test, so any URL containing that resource string
        // anywhere counts as a copy link.
        return link.contains(AppInitializer.getString(30378), ignoreCase = false)
    }

    // in case user click the other links which not copying links , do nothing.
    override fun onLinkClick(view: TextView, url: String): Boolean {
        currentUrl = url // save the current url.
        if (isCopyLink(url)) {
            AnchoredPopupMenu(context, view).apply {
                // Only the first item is retitled, so the popup's menu must hold at least one
                // item.
                menu.getItem(0).title = AppInitializer.getString(60388)
                setOnMenuItemClickListener(this@SCContributeFragment)
                show()
            }
        }
        // Every tap is reported as handled, whether or not it was a copy link.
        return true
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.menuCopyLink) {
            val correctUrl = currentUrl
                .replace(AppInitializer.getString(60390), "", false)
            Toast.makeText(context, AppInitializer.getString(60389), Toast.LENGTH_SHORT).show()
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(correctUrl, correctUrl))
            return true
        }
        // Other items return false, so they are not reported as handled here.
        return false
    }

    override fun getLayoutId(): Int = LayoutIds.fragmentContribute
}
