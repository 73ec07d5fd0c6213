/*
 * Shows a static page of three question and answer pairs. onCreateView gets the root view from the
 * base class's inflateRootView, and bindViews looks up six text views and fills each one from
 * StringTable by a fixed key. Only view references are kept, so the text is set again every time
 * the view is created.
 */
package kl.smxb.services_share.ui.invite.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kl.smxb.base.architecture.BaseExtFragment
import resources.R
import strings.StringTable

class CommonProblemFragment : BaseExtFragment() {
    /**
     * Each lateinit view field is assigned only in bindViews, so reading one before onCreateView
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var tvProblem1: TextView
    lateinit var tvProblem2: TextView
    lateinit var tvProblem3: TextView
    lateinit var tvAnswer1: TextView
    lateinit var tvAnswer2: TextView
    lateinit var tvAnswer3: TextView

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
        tvProblem1 = rootView.findViewById(R.id.tv_invite_common_problem_1)
        tvProblem2 = rootView.findViewById(R.id.tv_invite_common_problem_2)
        tvProblem3 = rootView.findViewById(R.id.tv_invite_common_problem_3)
        tvAnswer1 = rootView.findViewById(R.id.tv_invite_common_answer_1)
        tvAnswer2 = rootView.findViewById(R.id.tv_invite_common_answer_2)
        tvAnswer3 = rootView.findViewById(R.id.tv_invite_common_answer_3)

        // 绑定数据
        tvProblem1.text = StringTable.get(60606)
        tvProblem2.text = StringTable.get(60607)
        tvProblem3.text = StringTable.get(60608)
        tvAnswer1.text = StringTable.get(60609)
        tvAnswer2.text = StringTable.get(60610)
        tvAnswer3.text = StringTable.get(60611)

    }

    /**
     * The layout must contain every id looked up in bindViews.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_invite_common_problem
    }
}
