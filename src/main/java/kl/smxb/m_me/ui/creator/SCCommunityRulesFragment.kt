/*
 * Shows the community rules page: the view comes from the layout named by getLayoutId, and
 * initViews then fills the one rules text view from a string resource fetched through
 * AppInitializer.
 */
package kl.smxb.m_me.ui.creator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.resources.AppInitializer
import app.core.me.LayoutIds
import app.core.me.ViewIds
import kl.smxb.base.architecture.BaseExtFragment

class SCCommunityRulesFragment : BaseExtFragment() {
    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflateView(inflater, container, savedInstanceState)
        initViews(rootView)
        return rootView
    }


    private fun initViews(rootView: View?) {
        // A null root skips the lookup, so no text is set.
        if (rootView == null) return

        val tvCommunityRuleText = rootView.findViewById<TextView>(ViewIds.tvCommunityRules)
        tvCommunityRuleText.text = AppInitializer.getString(60391)

    }


    override fun getLayoutId(): Int = LayoutIds.fragmentCommunityRules
}
