/*
 * Shows the invitation rules text and two lists on one page: bindViews looks up ten TextViews and
 * fills them from AppInitializer translation keys, then attaches vertical RecyclerViews whose
 * adapters get item lists built by TaskRewardViewModel. The ViewModel is created lazily on its
 * first use in bindViews and belongs to this fragment. Content is set once per view creation, and
 * nothing here refreshes the adapters later.
 */
package kl.smxb.services_task.ui.fragment.invitetask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.core.task.R
import app.task.adapter.InvitationRuleAdapter
import app.task.adapter.RewardRecordAdapter
import app.task.viewmodel.TaskRewardViewModel
import kl.smxb.base.architecture.BaseExtFragment

/**
 * 规则子页面
 * [#] 🌐 多语言: AppInitializer.getTranslatedString() 获取翻译文本
 * 规则和表格数据使用 TaskRewardViewModel
 */
class RulesChildFragment : BaseExtFragment() {

    /**
     * ViewModelProvider(this) ties the instance to this fragment's own ViewModelStore, so it
     * outlives configuration changes but is not shared with the parent pager. The lazy delays
     * creation until bindViews first reads viewModel, when the fragment is attached.
     */
    val viewModelLazy = lazy { ViewModelProvider(this@RulesChildFragment).get(TaskRewardViewModel::class.java) }
    val viewModel: TaskRewardViewModel by viewModelLazy

    lateinit var invitationRulesTitle: TextView
    lateinit var inviteFriendTitle: TextView
    lateinit var invitationNotice: TextView
    lateinit var notice1Text: TextView
    lateinit var notice2Text: TextView
    lateinit var notice3Text: TextView
    lateinit var notice4Text: TextView
    lateinit var notice5Text: TextView
    lateinit var invitationTableRuleTitle: TextView
    lateinit var invitationTableRewardTitle: TextView
    lateinit var rulesRecycler: RecyclerView
    lateinit var tableRecycler: RecyclerView

    override fun getLayoutId(): Int {
        return R.layout.fragment_rules_child
    }

    override fun createExtView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = createRootView(inflater, container, savedInstanceState)
        bindViews(rootView)
        return rootView
    }

    // [#] 🧱 架构: 设置所有文本和 RecyclerView 适配器
    fun bindViews(rootView: View) {
        invitationRulesTitle = rootView.findViewById(R.id.bmvddnddz)
        inviteFriendTitle = rootView.findViewById(R.id.nsawya)
        invitationNotice = rootView.findViewById(R.id.uodoc)
        notice1Text = rootView.findViewById(R.id.clllukphbpl)
        notice2Text = rootView.findViewById(R.id.pmyfqlpt)
        notice3Text = rootView.findViewById(R.id.nhdcfxapukfaoe)
        notice4Text = rootView.findViewById(R.id.srllgoyiz)
        notice5Text = rootView.findViewById(R.id.pxxewwatip)
        invitationTableRuleTitle = rootView.findViewById(R.id.souwslj)
        invitationTableRewardTitle = rootView.findViewById(R.id.ufvcjzmfz)
        invitationRulesTitle.text = AppInitializer.getTranslatedString(60474)
        // The two section headings are wrapped in dashes: a translated string X is shown as "- X
        // -".
        inviteFriendTitle.text = "- ${AppInitializer.getTranslatedString(60490)} -"
        invitationNotice.text = "- ${AppInitializer.getTranslatedString(60491)} -"
        notice1Text.text = AppInitializer.getTranslatedString(60492)
        notice2Text.text = AppInitializer.getTranslatedString(60493)
        notice3Text.text = AppInitializer.getTranslatedString(60494)
        notice4Text.text = AppInitializer.getTranslatedString(60495)
        notice5Text.text = AppInitializer.getTranslatedString(60496)
        invitationTableRuleTitle.text = AppInitializer.getTranslatedString(60497)
        invitationTableRewardTitle.text = AppInitializer.getTranslatedString(60498)
        // Each recycler gets its LayoutManager before its adapter, and LinearLayoutManager
        // defaults to vertical orientation.
        rulesRecycler = rootView.findViewById(R.id.hnscagb)
        tableRecycler = rootView.findViewById(R.id.nrjyflzxcrptp)
        rulesRecycler.layoutManager = LinearLayoutManager(requireContext())
        // Reading viewModel here triggers the lazy creation. buildRewardItems supplies the rule
        // rows and buildClaimItems the table rows, each with its own item layout.
        rulesRecycler.adapter = InvitationRuleAdapter(requireContext(), R.layout.item_invitation_rule, viewModel.buildRewardItems())
        tableRecycler.layoutManager = LinearLayoutManager(requireContext())
        tableRecycler.adapter = RewardRecordAdapter(requireContext(), R.layout.item_invitation_table, viewModel.buildClaimItems())
    }
}
