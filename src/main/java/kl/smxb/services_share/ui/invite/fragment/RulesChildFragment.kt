/*
 * Renders one rules page: fixed headings and notices from StringTable keys, plus two vertical
 * RecyclerView lists whose data comes from InviteRulesViewModel. onCreateView gets the root view
 * from the base class and calls bindViews. bindViews fills the text, then wires rvRules to a
 * RulesAdapter over viewModel.getRules() and rvTable to a RewardTableAdapter over
 * viewModel.getRewardTable(). The ViewModel is created lazily on first use inside bindViews and is
 * scoped to this fragment, so a recreated view gets new adapters built on the same ViewModel
 * instance.
 */
package kl.smxb.services_share.ui.invite.fragment

import adapter.RewardTableAdapter
import adapter.RulesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kl.smxb.base.architecture.BaseExtFragment
import resources.R
import strings.StringTable
import viewmodel.InviteRulesViewModel

class RulesChildFragment : BaseExtFragment() {
    /**
     * These fields are assigned only in bindViews, so any access before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvInvitationRules: TextView
    lateinit var tvInviteFriendTitle: TextView
    lateinit var tvInvitationNotice: TextView
    lateinit var tvNotice1: TextView
    lateinit var tvNotice2: TextView
    lateinit var tvNotice3: TextView
    lateinit var tvNotice4: TextView
    lateinit var tvNotice5: TextView

    lateinit var tvInvitationTableRule: TextView
    lateinit var tvInvitationTableReward: TextView
    lateinit var rvRules: RecyclerView
    lateinit var rvTable: RecyclerView

    // 创建ViewModel实例
    val viewModel: InviteRulesViewModel by lazy {
        // ViewModelProvider(this) ties the instance to this fragment's ViewModelStore, so it
        // outlives view recreation and configuration changes until the fragment is finally
        // destroyed. lazy defers creation until bindViews first reads it.
        ViewModelProvider(this).get(InviteRulesViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflateRootView(inflater, container, savedInstanceState)

        bindViews(rootView)

        return rootView
    }

    private fun bindViews(rootView: View) {
        // 获取视图引用
        tvInvitationRules = rootView.findViewById(R.id.tv_invitation_rules)
        tvInviteFriendTitle = rootView.findViewById(R.id.tv_invite_friend_title)
        tvInvitationNotice = rootView.findViewById(R.id.tv_invitation_notice)
        tvNotice1 = rootView.findViewById(R.id.tv_invite_notice1)
        tvNotice2 = rootView.findViewById(R.id.tv_invite_notice2)
        tvNotice3 = rootView.findViewById(R.id.tv_invite_notice3)
        tvNotice4 = rootView.findViewById(R.id.tv_invite_notice4)
        tvNotice5 = rootView.findViewById(R.id.tv_invite_notice5)
        tvInvitationTableRule = rootView.findViewById(R.id.tv_invitation_table_rule)
        tvInvitationTableReward = rootView.findViewById(R.id.tv_invitation_table_reward)

        // 绑定数据
        tvInvitationRules.text = StringTable.get(60581)
        // The two section headings are wrapped as "- text -", while the notices below are shown as
        // stored.
        tvInviteFriendTitle.text = "- " + StringTable.get(60597) + " -"
        tvInvitationNotice.text = "- " + StringTable.get(60598) + " -"
        tvNotice1.text = StringTable.get(60599)
        tvNotice2.text = StringTable.get(60600)
        tvNotice3.text = StringTable.get(60601)
        tvNotice4.text = StringTable.get(60602)
        tvNotice5.text = StringTable.get(60603)

        tvInvitationTableRule.text = StringTable.get(60604)
        tvInvitationTableReward.text = StringTable.get(60605)

        // The RecyclerViews are looked up after the text binding, and order does not matter
        // because every lookup uses the same root view.
        rvRules = rootView.findViewById(R.id.rvRules)
        rvTable = rootView.findViewById(R.id.rvTable)

        // Each list needs its own LayoutManager, otherwise RecyclerView lays out no rows.
        rvRules.layoutManager = LinearLayoutManager(requireContext())
        // The rules list is read once when the adapter is built, and nothing here observes later
        // changes to it.
        rvRules.adapter = RulesAdapter(
            requireContext(), R.layout.item_invite_rules,
            viewModel.getRules()
        )
        rvTable.layoutManager = LinearLayoutManager(requireContext())
        // The reward table follows the same pattern with its own item layout and data from
        // getRewardTable.
        rvTable.adapter = RewardTableAdapter(
            requireContext(), R.layout.item_invite_table,
            viewModel.getRewardTable()
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_invite_rules_child
    }
}
